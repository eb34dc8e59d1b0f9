package symetor.kanadanewspapers.callbacks;

/**
 * Server call back
 * An interface for the call back required from server request
 */
public interface ServerCallBack {

    /**
     * Tell about the completion of response from the server and it may pass data
     *
     * @param data   data passed from server
     * @param server error code from server
     */
    void taskComplete(String data, byte server);
}
