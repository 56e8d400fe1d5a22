// Stands in for the video trimmer library's OnTrimVideoListener (K4LVideoTrimmer's callbacks).
package com.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {
    void cancelAction();

    void getResult(Uri uri);
}
