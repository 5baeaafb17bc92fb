// Stand-in for NoHttp's Headers: the response headers type handed to DownloadListener.onStart (the app reads none).
package com.yolanda.nohttp;

public class Headers {
}
