/*
 * Downloads one URL to a file on an AsyncTask worker thread, buffering the stream in memory and
 * appending it to the file in chunks of about 128 KB. doInBackground hands the parameters to
 * doDownload, which resolves the target path and reads until end of stream or cancellation.
 * doDownload reports errors straight to the ProgressListener with a negative or zero code.
 * Progress flows through publishProgress to reportProgress, and the result to handleResult, both
 * on the UI thread. cancelDownload sets the volatile state that the read loop polls.
 */
package com.dradatro.android.common.util.net;

import android.content.Context;
import android.os.AsyncTask;

import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.FileUtil;
import com.dradatro.android.webservice.callbacks.ProgressListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager extends AsyncTask<String, Integer, Boolean> {

   private Context context = null;
   private ProgressListener listener = null;
   private HttpURLConnection connection = null;
   private BufferedInputStream inputStream = null;
   private ByteArrayOutputStream buffer = null;
   private int bytesRead = 0;
   private String filePath = null;
   /**
    * Counts consecutive failed appends. writeBufferToFile resets it to 0 on success and cancels
    * once it exceeds 3.
    */
   private int retryCount = 0;

   /**
    * Bytes held in the buffer but not yet appended to the file; reset only after a successful
    * write.
    */
   private int pendingBytes = 0;
   private double contentLength = -1;

   // 0 = running, 1 = finished, 2 = canceled
   private volatile int state = 0;
   private boolean internalStorage = false;

   public DownloadManager(Context context, ProgressListener listener) {
      this.connection = null;
      this.contentLength = 0;
      this.state = 0;
      this.listener = listener;
      this.context = context;
   }

   /**
    * Appends the whole buffer to filePath and empties it. On IOException the buffer is kept, so
    * its bytes go out with the next write, and the failure count rises. The fourth consecutive
    * failure cancels the download.
    */
   private boolean writeBufferToFile() {

      boolean writeSuccess = true;

      try {
         this.buffer.flush();
         FileOutputStream fileOut = new FileOutputStream(this.filePath, true);

         try {
            fileOut.write(this.buffer.toByteArray());
         } finally {
            fileOut.close();
         }

         //buffer reset
         this.buffer.reset();

         this.retryCount = 0;
      } catch (IOException e) {
         this.retryCount++;

         if (this.retryCount > 3) {
            cancelDownload();
         }

         writeSuccess = false;
      }

      return writeSuccess;
   }

   protected Boolean doDownload(String... params) {
      /**
       * downloads file to storage
       */

      Boolean result = true;

      if ((params == null) || (params.length == 0)) {
         result = false;
      } else {
         if (params.length == 1) {
            if (FileUtil.getExternalStoragePath() != null) {
               filePath = FileUtil.getExternalStoragePath() + "/tmp" + params[0].substring(params[0].lastIndexOf("/"));
            } else if (!this.internalStorage) {
               if (this.listener != null) {
                  this.listener.onError(-4, new FileNotFoundException("could not find external storage!"),
                     "could not find external storage");
               }
               return false;
            }
         } else if (params.length == 2) {
            filePath = params[1] + params[0].substring(params[0].lastIndexOf("/"));
         } else {
            filePath = params[1] + File.separator + params[2];
         }

         // Internal storage keeps only the last path segment and places it under the app's files
         // directory. Otherwise prepareFile readies the external path.
         if (this.internalStorage) {
            // store the file in internal storage
            filePath = FileUtil.getFilesDirPath(this.context) + filePath.substring(filePath.lastIndexOf("/"));
         } else {
            FileUtil.prepareFile(filePath);
         }

         try {
            if (CommonUtils.isNetworkAvailable(context)) {
               // Holds a single value, which reportProgress ignores because it needs both a count
               // and a total.
               publishProgress(0);
               URL url = new URL(params[0]);
               this.connection = (HttpURLConnection) url.openConnection();
               // getContentLength returns -1 when the server sends no length, so the check below
               // also rejects such responses, with code -3.
               this.contentLength = this.connection.getContentLength();

               if (this.contentLength <= 0) {
                  // no valid content length reported: do not download
                  result = false;
                  if (this.listener != null) {
                     this.listener.onError(-3, new Exception("FileNotFound"),
                        "the requested file (url) is not valid!");
                  }
               } else {
                  // URL is valid..
                  int bytesReadCounter = 0;
                  this.buffer = new ByteArrayOutputStream((128 * 1024) + 1024);
                  this.connection.connect();
                  this.inputStream = new BufferedInputStream(this.connection.getInputStream());

                  // Each pass picks a read size from the buffered and total byte counts. With full
                  // 1 KB reads, after 127 reads pendingBytes is 130048, and 131072 - 130048 = 1024
                  // fails the first test. In the first chunk bytesReadCounter is also 130048, so
                  // the buffer is written out and pendingBytes returns to 0 before the next 1 KB
                  // read.
                  while (this.state == 0) {
                     byte[] data;

                     // initialize byte array for reading data
                     if (((128 * 1024) - pendingBytes) > 1024) {
                        // lets read 1kb of data
                        data = new byte[1024];
                     } else if (((128 * 1024) - bytesReadCounter) > 1024) {
                        // read up to the remaining buffer space
                        data = new byte[(128 * 1024) - bytesReadCounter];
                     } else {
                        // buffer is full: write it to the file
                        if (writeBufferToFile()) {
                           this.pendingBytes = 0;
                        }
                        data = new byte[1024];
                     }

                     // read data
                     this.bytesRead = this.inputStream.read(data);
                     if (this.bytesRead == -1) {
                        // Download complete
                        publishProgress(100);
                        break;
                     } else {
                        this.buffer.write(data, 0, this.bytesRead);
                        this.buffer.flush();

                        this.pendingBytes += this.bytesRead;
                        bytesReadCounter += this.bytesRead;
                        // Sends two values, which reportProgress turns into a percentage: 65536 of
                        // 262144 bytes gives 25.
                        publishProgress(bytesReadCounter, (int) this.contentLength);
                     }
                  }

                  // A normal end marks the task finished, which handleResult needs before it
                  // reports success. A cancel instead deletes the partial file and reports code 0
                  // at once.
                  if (this.state == 0) {
                     this.state = 1;
                  } else {
                     if (this.state == 2) {
                        File file = new File(filePath);
                        if (file.exists()) {
                           file.delete();
                        }

                        if (this.listener != null) {
                           this.listener.onError(0, new Exception("canceled"), "canceled");
                        }
                        return false;
                     }
                  }

                  // Writes the last partial buffer; that write's success becomes the result.
                  result = writeBufferToFile();
               }
            } else {
               result = false;
               if (this.listener != null) {
                  this.listener.onError(-1, new Exception("no connection"), "no connection");
               }
            }
         } catch (Exception e) {
            // Any exception in the connection or read steps is reported with code -2.
            result = false;
            if (this.listener != null) {
               this.listener.onError(-2, e, "Exception");
            }
         } finally {
            // Runs on every path through the try, including cancel and the early error returns.
            if (this.inputStream != null) {
               try {
                  this.inputStream.close();
               } catch (IOException e) {
                  // ignore close failure
               }
            }
            if (this.connection != null) {
               this.connection.disconnect();
            }
         }
      }

      return result;
   }

   /**
    * cancel(false) does not interrupt the worker, so the loop stops at its next state check, after
    * any blocking read returns. Once the task is cancelled, AsyncTask calls onCancelled instead of
    * onPostExecute, so handleResult does not run.
    */
   public void cancelDownload() {
      this.state = 2;
      super.cancel(false);
   }

   protected void handleResult(Boolean result) {
      // A false result sends another onError with code -1, in addition to any code already sent
      // from doDownload. Success is reported only when state is 1: progress is set to 100 first,
      // then onSuccess gets the file path as the response.
      if (!result) {
         if (this.listener != null) {
            this.listener.onError(-1, null, "not successful, onPostExecute");
         }
      } else {
         if (this.state == 1) {
            if (this.listener != null) {
               this.listener.updateProgress(100);
               this.listener.onSuccess(1, this.filePath);
            }
         }
      }
   }

   protected void reportProgress(Integer... values) {
      // Ignores calls that lack either a count or a total.
      if ((values == null) || (values.length < 2) || (values[0] == null) || (values[1] == null)) {
         return;
      }

      if (this.listener != null) {
         this.listener.updateProgress((int) ((values[0].floatValue() / values[1].floatValue()) * 100));
      }
   }

   @Override
   protected Boolean doInBackground(String... params) {
      return doDownload(params);
   }

   @Override
   protected void onPostExecute(Boolean result) {
      handleResult(result);
   }

   @Override
   protected void onProgressUpdate(Integer... values) {
      reportProgress(values);
   }
}
