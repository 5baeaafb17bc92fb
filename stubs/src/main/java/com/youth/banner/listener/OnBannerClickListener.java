// Stand-in for banner's OnBannerClickListener: told which page was tapped, counting from 1.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
