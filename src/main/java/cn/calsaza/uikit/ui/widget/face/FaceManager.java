package cn.calsaza.uikit.ui.widget.face;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import emoji.FaceItem;
import net.daldedex.portal.R;

/**
 * The faces (emoji) the app draws in text. A face is written in the text as its code, a word in
 * square brackets such as "[smile]"; the views draw the face's picture over the code.
 */
public final class FaceManager {

    private static final FaceManager INSTANCE = new FaceManager();

    /** Pattern of a face code in a text. */
    public final String facePattern = "\\[[^\\[\\]\\s]{1,8}\\]";

    private final Map<String, FaceItem> faces = new LinkedHashMap<>();

    private FaceManager() {
        add("[smile]", R.drawable.widgets_face_smile);
        add("[laugh]", R.drawable.widgets_face_laugh);
        add("[wink]", R.drawable.widgets_face_wink);
        add("[love]", R.drawable.widgets_face_love);
        add("[cool]", R.drawable.widgets_face_cool);
        add("[surprise]", R.drawable.widgets_face_surprise);
        add("[sad]", R.drawable.widgets_face_sad);
        add("[cry]", R.drawable.widgets_face_cry);
        add("[angry]", R.drawable.widgets_face_angry);
        add("[sleepy]", R.drawable.widgets_face_sleepy);
        add("[thumbsup]", R.drawable.widgets_face_thumbsup);
        add("[heart]", R.drawable.widgets_face_heart);
    }

    public static FaceManager getInstance() {
        return INSTANCE;
    }

    private void add(String code, int resId) {
        faces.put(code, new FaceItem(resId, code));
    }

    /**
     * The face written as code, or null when code is no face.
     */
    public FaceItem getFace(String code) {
        return code == null ? null : faces.get(code);
    }

    /** All faces, in panel order. */
    public List<FaceItem> getFaces() {
        return Collections.unmodifiableList(new ArrayList<>(faces.values()));
    }
}
