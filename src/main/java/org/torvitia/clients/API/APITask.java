package org.torvitia.clients.API;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.torvitia.clients.BuildConfig;
import org.torvitia.clients.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends one booking call to the back end off the main thread and hands the answer to delegate on
 * the main thread. execute() takes: [0] the endpoint path (an api_salon_* string, relative to
 * BuildConfig.API_URL), [1] the id of that string resource as text, [2] the request id, then the
 * call's values in the order valueNames gives for that resource. The values go as a form-encoded
 * POST together with the key and request_id; the back end sends request_id back in its answer.
 * A non-zero answer code, or no answer at all, goes to processFailed.
 */
public class APITask extends AsyncTask<String, Void, JSONObject> {
    public AsyncResponse delegate = null;

    private Integer errorCode = -1;
    private String errorMessage;

    public APITask(Context context) {
        errorMessage = context.getString(R.string.an_error_occurred_try_again);
    }

    /**
     * Form field names of the values each call passes, in the order RecordCreateActivity passes
     * them.
     */
    private static String[] valueNames(int apiName) {
        if (apiName == R.string.api_salon_services) {
            return new String[]{"salon_id", "detailed"};
        } else if (apiName == R.string.api_salon_employee_schedule) {
            return new String[]{"salon_id", "employee_id", "duration", "services", "cabinet_id"};
        } else if (apiName == R.string.api_salon_employee_schedule_time) {
            return new String[]{"salon_id", "employee_id", "duration", "date", "services", "cabinet_id"};
        } else if (apiName == R.string.api_salon_record_confirm) {
            return new String[]{"salon_id", "record_id", "code"};
        }
        return new String[0];
    }

    private static void appendField(StringBuilder body, String name, String value) throws IOException {
        if (body.length() > 0) body.append('&');
        body.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            String[] names = valueNames(Integer.parseInt(params[1]));
            StringBuilder body = new StringBuilder();
            appendField(body, "key", BuildConfig.API_KEY);
            appendField(body, "request_id", params[2]);
            for (int i = 0; i < names.length && i + 3 < params.length; i++) {
                appendField(body, names[i], params[i + 3]);
            }
            byte[] bytes = body.toString().getBytes("UTF-8");

            connection = (HttpURLConnection) new URL(BuildConfig.API_URL + params[0]).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            out.write(bytes);
            out.close();

            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                errorCode = status;
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                answer.write(buffer, 0, read);
            }
            in.close();

            JSONObject output = new JSONObject(answer.toString("UTF-8"));
            int code = output.optInt("code", -1);
            if (code != 0) {
                errorCode = code;
                if (!output.isNull("message")) errorMessage = output.getString("message");
                return null;
            }
            return output;
        } catch (IOException | JSONException e) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(JSONObject output) {
        if (output != null) {
            delegate.processFinish(output);
        } else {
            delegate.processFailed(errorCode, errorMessage);
        }
    }
}
