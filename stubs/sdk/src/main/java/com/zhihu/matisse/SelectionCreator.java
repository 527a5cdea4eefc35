// Stand-in for Matisse's SelectionCreator: keeps a selection's settings and opens the system picker for them.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

public final class SelectionCreator {

    private final Matisse mMatisse;
    final Set<MimeType> mimeTypes;
    boolean showSingleMediaType;
    int maxSelectable = 1;
    boolean capture;
    CaptureStrategy captureStrategy;
    int orientation;
    float thumbnailScale = 0.5f;
    ImageEngine imageEngine;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        this.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /** Opens the system picker; its answer comes to onActivityResult with this request code. */
    public void forResult(int requestCode) {
        boolean images = true;
        boolean videos = true;
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) {
            images &= type.isImage();
            videos &= type.isVideo();
            types[i++] = type.toString();
        }
        // Matisse opens its own album screen; this stub sends ACTION_GET_CONTENT to the system
        // picker and never reads the capture, orientation, thumbnail scale, single-type or engine
        // settings.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(images ? "image/*" : videos ? "video/*" : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        // ACTION_GET_CONTENT has no count limit, so the cap is applied when obtainPathResult reads
        // the answer.
        Matisse.sMaxSelectable = maxSelectable;
        Fragment fragment = mMatisse.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
            return;
        }
        Activity activity = mMatisse.getActivity();
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
