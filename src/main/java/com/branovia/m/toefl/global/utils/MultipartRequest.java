/*
 * Builds a multipart/form-data body from the text and file fields of a MultipartRequestParams and
 * sends it with the given method. getBodyContentType carries the random boundary that getBody
 * writes between parts. getBody writes text parts first, then files, then the closing marker. The
 * reply is decoded by StringWithCacheRequest.parseString and passed to the listener.
 */
package com.branovia.m.toefl.global.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.UUID;

/**
 * Sends MultipartRequestParams as multipart/form-data (UTF-8 text fields, files as
 * application/octet-stream) and delivers the reply as a String. Never cached.
 */
public class MultipartRequest extends Request<String> {
    private static final String LINE_END = "\r\n";
    /**
     * Each request gets a new boundary: four dashes followed by hex digits, so it is unlikely to
     * appear inside a field or file.
     */
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
    private final MultipartRequestParams params;
    private final Response.Listener<String> mListener;

    public MultipartRequest(int method, MultipartRequestParams params, String url,
            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        mListener = listener;
        setShouldCache(false);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Each text part is a boundary line, a Content-Disposition naming the field, a content
            // type, a blank line, then the value and CRLF.
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                write(bos, "--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                        + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                        + entry.getValue() + LINE_END);
            }
            for (Map.Entry<String, File> entry : params.fileParams.entrySet()) {
                File file = entry.getValue();
                write(bos, "--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                        + "Content-Type: application/octet-stream" + LINE_END + LINE_END);
                // File bytes are copied in 8 KB chunks straight into the body, so the whole file
                // is held in memory; the stream is closed even if reading fails.
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        bos.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
                // CRLF ends the file content before the next boundary line.
                write(bos, LINE_END);
            }
            // The closing boundary has two trailing dashes; with no fields, the body is only this
            // line.
            write(bos, "--" + boundary + "--" + LINE_END);
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so a missing or unreadable file is reported
            // through it.
            throw new AuthFailureError("multipart body: " + e.getMessage());
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String s) throws UnsupportedEncodingException {
        byte[] b = s.getBytes("UTF-8");
        bos.write(b, 0, b.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // A null cache entry, together with setShouldCache(false), keeps the reply out of
            // Volley's cache.
            return Response.success(StringWithCacheRequest.parseString(response), null);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
