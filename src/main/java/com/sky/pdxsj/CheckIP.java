/*
 * Checks whether an IPv4 address is located in Shanghai by querying the public ip-api.com JSON
 * service off the main thread. checkIfShanghai starts a new ShanghaiCheckTask. Its doInBackground
 * validates the format, performs the HTTP GET, reads the body and hands the parsed JSON to
 * parseLocationResult. Every path there ends in a CheckResult. onPostExecute then runs on the main
 * thread and calls either onResult or onError on the caller's callback, so callers never touch the
 * network thread.
 */
package com.sky.pdxsj;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class CheckIP {
    /**
     * Results arrive from onPostExecute, which runs on the main thread. onResult gets the Shanghai
     * flag plus a multi-line location text, and onError gets a message.
     */
    public interface ShanghaiCheckCallback {
        void onResult(boolean isShanghai, String location);
        void onError(String error);
    }

    /**
     * Carries the outcome from the background thread to onPostExecute, where success decides which
     * of the other fields is read.
     */
    private static class CheckResult {
        boolean success;
        boolean isShanghai;
        String locationInfo;
        String errorMessage;

        CheckResult(boolean success, boolean isShanghai, String locationInfo, String errorMessage) {
            this.success = success;
            this.isShanghai = isShanghai;
            this.locationInfo = locationInfo;
            this.errorMessage = errorMessage;
        }

        /**
         * Records a failure: success is set false whatever the first argument is, and isShanghai
         * and locationInfo keep their defaults (false and null).
         */
        CheckResult(boolean success, String errorMessage) {
            this.success = false;
            this.errorMessage = errorMessage;
        }
    }

    /**
     * Holds the address and callback for a single run; execute runs doInBackground on a worker
     * thread, then passes its return value to onPostExecute.
     */
    private static class ShanghaiCheckTask extends AsyncTask<Void, Void, CheckResult> {
        private String ipAddress;
        private ShanghaiCheckCallback callback;

        public ShanghaiCheckTask(String ipAddress, ShanghaiCheckCallback callback) {
            this.ipAddress = ipAddress;
            this.callback = callback;
        }

        @Override
        protected CheckResult doInBackground(Void... voids) {
            try {
                // 首先检查IP地址格式
                if (!isValidIPv4(ipAddress)) {
                    return new CheckResult(false, "IP address is error");
                }

                // The lang=zh-CN parameter asks the service for localized names, which is why
                // parseLocationResult compares Chinese as well as English forms.
                String urlString = "http://ip-api.com/json/" + ipAddress + "?lang=zh-CN";
                URL url = new URL(urlString);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // A timeout of 10 seconds for connecting and 10 for reading throws an exception,
                // which the catch below turns into an error result.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);

                // getResponseCode sends the request; the body is read only when the status is 200.
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    StringBuilder response = new StringBuilder();
                    try (BufferedReader reader = new BufferedReader(
                            new InputStreamReader(connection.getInputStream())
                    )) {
                        String line;
                        // Lines are joined without separators, which JSON parsing does not need.
                        while ((line = reader.readLine()) != null) {
                            response.append(line);
                        }
                    }

                    JSONObject json = new JSONObject(response.toString());
                    return parseLocationResult(json);
                } else {
                    return new CheckResult(false, "ip - API run error : " + responseCode);
                }

            } catch (Exception e) {
                // IO, JSON and other exceptions are logged and converted, so doInBackground always
                // returns a non-null result.
                Log.e("ip","ip ip ip check error", e);
                return new CheckResult(false, "ip ip ip check error: " + e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(CheckResult result) {
            // Runs on the main thread after doInBackground, so the callback can update the UI
            // directly.
            if (result.success) {
                callback.onResult(result.isShanghai, result.locationInfo);
            } else {
                callback.onError(result.errorMessage);
            }
        }
    }

    // 检查IP地址格式
    private static boolean isValidIPv4(String ip) {
        // A null address is rejected before calling matches, which would otherwise throw.
        if (ip == null) {
            return false;
        }
        String ipv4Regex = "^((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$";
        return ip.matches(ipv4Regex);
    }

    private static CheckResult parseLocationResult(JSONObject json) {
        try {
            // A missing "status" key makes getString throw, which lands in the catch below as a
            // parse error.
            if ("success".equals(json.getString("status"))) {
                String country = json.optString("country", "");
                String city = json.optString("city", "");
                String region = json.optString("regionName", "");

                // The address counts as Shanghai if either city or region matches. For example,
                // region "上海市" matches through the last clause, and city "shanghai" matches
                // through the case-insensitive first clause.
                boolean isShanghai = "Shanghai".equalsIgnoreCase(city) || 
                                   "Shanghai".equalsIgnoreCase(region) ||
                                   "上海".equals(city) || 
                                   "上海".equals(region) ||
                                   "上海市".equals(region);

                // The query and isp fields fall back to "未知" when absent, while country, region
                // and city fall back to empty strings.
                String locationInfo = String.format(
                    "IP: %s\n国家: %s\n地区: %s\n城市: %s\nISP: %s",
                    json.optString("query", "未知"),
                    country,
                    region,
                    city,
                    json.optString("isp", "未知")
                );

                return new CheckResult(true, isShanghai, locationInfo, null);
            } else {
                // Any status other than "success" becomes an error, carrying the service's
                // "message" field or a default text.
                return new CheckResult(false, "APO retur error : " + json.optString("message", "未知错误"));
            }
        } catch (Exception e) {
            return new CheckResult(false, "parse data error: " + e.getMessage());
        }
    }

    // 启动上海位置检查
    public static void checkIfShanghai(String ipAddress, ShanghaiCheckCallback callback) {
        // A new task is created per call because an AsyncTask instance may be executed only once.
        new ShanghaiCheckTask(ipAddress, callback).execute();
    }
}
