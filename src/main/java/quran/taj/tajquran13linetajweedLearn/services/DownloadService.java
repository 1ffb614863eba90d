package quran.taj.tajquran13linetajweedLearn.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import quran.taj.tajquran13linetajweedLearn.constants.Constants;

public class DownloadService extends IntentService {

    public final static int UPDATE_PROGRESS = 8344;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        String bookName = intent.getStringExtra(Constants.BOOK_NAME);
        String url = intent.getStringExtra("url");
        // The sender must supply "url", the BOOK_NAME extra and a "receiver".
        ResultReceiver receiver = intent.getParcelableExtra("receiver");

        try {
            URL fileUrl = new URL(url);
            URLConnection connection = fileUrl.openConnection();
            connection.connect();
            // this will be useful so that you can show a typical 0-100% progress bar
            int contentLength = connection.getContentLength();

            // download the file
            InputStream input = new BufferedInputStream(connection.getInputStream());
            // MODE_PRIVATE replaces any earlier file of this name in the app's files directory.
            FileOutputStream output = openFileOutput(bookName + ".zip", MODE_PRIVATE);

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
                Bundle resultData = new Bundle();
                // Multiplying in long before dividing keeps precision; 2,048,000 of 4,096,000
                // bytes gives 50.
                int progress = (int) (total * 100 / contentLength);
                resultData.putInt("progress", progress);
                // One update is sent per read of up to 4096 bytes.
                receiver.send(UPDATE_PROGRESS, resultData);
                // writing data to file
                output.write(data, 0, count);
            }
            output.flush();

            // closing streams
            output.close();
            input.close();

        } catch (IOException e) {
            e.printStackTrace();
            // A partial zip is no book: drop it and tell the receiver why.
            deleteFile(bookName + ".zip");
            Bundle resultData = new Bundle();
            resultData.putString("error", e.toString());
            receiver.send(UPDATE_PROGRESS, resultData);
        }
    }
}
