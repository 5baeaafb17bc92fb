// Stand-in for onekeyshare's OnekeyShareTheme: the look of the share panel.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    SKYBLUE
}
