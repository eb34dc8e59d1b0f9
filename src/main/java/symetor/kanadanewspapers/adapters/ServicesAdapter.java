/*
 * Fetches the text at a URL on a background thread and hands the result to a ServerCallBack on the
 * Handler's thread. getData wraps the URL in a DataObj and queues a WorkerThread that reads the
 * response line by line. The worker posts a message carrying a DataHandler: the text with response
 * 0 on success, or null with response 1 on any exception. dataHandler then calls taskComplete with
 * that data and response. The pool has one thread, so requests run one at a time in the order they
 * were submitted.
 */
package symetor.kanadanewspapers.adapters;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import symetor.kanadanewspapers.callbacks.ServerCallBack;
import symetor.kanadanewspapers.utils.ServiceConstants;

public class ServicesAdapter implements ServiceConstants {

	private ExecutorService executorService;
	public ServicesAdapter(){
		// With a single worker thread, a slow request delays every request queued after it.
		executorService = Executors.newFixedThreadPool(1);
	}
	public void getData(String urlString, ServerCallBack callback){
		DataObj dataObj = new DataObj(urlString);
		// operation 0: read
		executorService.submit(new WorkerThread((byte) 0, dataObj, callback));
	}

	public class DataObj{
		private String urlToFetchData;
		public DataObj(String urlToFetchData){
			this.urlToFetchData = urlToFetchData;
		}
		public String getUrlToFetchData() {
			return urlToFetchData;
		}

	}

	private class WorkerThread implements Runnable{
		private byte operation = -1;
		private DataObj data;
		private ServerCallBack callback;
		public WorkerThread(byte operation, DataObj data, ServerCallBack callback) {
			this.operation = operation;
			this.data = data;
			this.callback = callback;
		}

		@Override
		public void run() {
			// Only operation 0 does anything; any other value returns without posting a message,
			// so its callback is never called.
			if(operation == 0){
				handleRead();
			}
		}

		private void handleRead(){
			// what is 0 for both outcomes; success and failure are told apart by the DataHandler's
			// response byte.
			Message message = new Message();
			message.what = 0;
			try{
				URL url = new URL(data.getUrlToFetchData());
				HttpURLConnection urlConnection;
				StringBuffer stringBuffer = new StringBuffer();
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.connect();
				InputStream inputStream = (InputStream) urlConnection.getContent();
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					// readLine drops line endings and a "\n" is added after each line, so a body
					// of "a\r\nb" becomes "a\nb\n".
					stringBuffer = stringBuffer.append(line + "\n");
				}
				// response 0: success, 1: failure
				message.obj = new DataHandler(stringBuffer.toString(), (byte) 0,callback);
				inputStreamReader.close();
			}
			catch(Exception e){
				// Any exception, such as a malformed URL or a failed connection or read, ends up
				// here with null data.
				message.obj = new DataHandler(null, (byte) 1,callback);
			}
			finally {
				// Sending from finally means both the success path and the failure path reach the
				// handler with exactly one message.
				dataHandler.sendMessage(message);
			}
		}
	}


	/**
	 * A Handler built without a Looper argument binds to the Looper of the thread running this
	 * initializer. The adapter must therefore be created on a thread with a Looper, such as the
	 * main thread, and callbacks then run on that thread.
	 */
	private Handler dataHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					DataHandler data = (DataHandler)msg.obj;
					// A null callback is allowed: the request still runs, but its result is
					// dropped.
					if(data.getCallback() != null){
						data.getCallback().taskComplete(data.getData(),  data.getResponse());
					}
					break;
			}
		}
	};



	private class DataHandler{
		private String data;
		/**
		 * 0 means success and 1 means failure; the constructor always replaces the -1 default.
		 */
		private byte response =-1;
		private ServerCallBack callback;
		public DataHandler(String data, byte response, ServerCallBack callback) {
			this.data = data;
			this.response = response;
			this.callback = callback;
		}

		public ServerCallBack getCallback() {
			return callback;
		}

		public String getData() {
			return data;
		}
		public byte getResponse() {
			return response;
		}
	}
}
