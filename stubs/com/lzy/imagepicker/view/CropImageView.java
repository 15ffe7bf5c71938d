// Stand-in for lzy ImagePicker (com.lzy.widget:imagepicker), which no registry serves:
// the crop frame's shapes.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE,
        CIRCLE
    }

    private CropImageView() {
    }
}
