/*
 * Callback through which an implementer receives a timer time in milliseconds.
 */
package symetor.kanadanewspapers.callbacks;

public interface  RateTimerCallbacks {
    public void setTimerTime(long timeInMilliSeconds);
}
