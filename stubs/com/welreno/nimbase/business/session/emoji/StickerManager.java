// Stand-in for the sticker manager of the vendor's IM UI kit (nimbase), which no registry serves:
// it only says where a sticker's image is; each catalog is a folder of PNG files under assets/sticker/.
package com.welreno.nimbase.business.session.emoji;

public final class StickerManager {
    private static final String ASSET_ROOT = "file:///android_asset/sticker/";
    private static final StickerManager INSTANCE = new StickerManager();

    private StickerManager() {
    }

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    /** The image path of a sticker: assets/sticker/CATALOG/CHARTLET.png (the name as given when it has an extension). */
    public String getStickerPath(String catalog, String chartlet) {
        String name = chartlet == null ? "" : chartlet;
        if (!name.contains(".")) {
            name = name + ".png";
        }
        return ASSET_ROOT + catalog + "/" + name;
    }
}
