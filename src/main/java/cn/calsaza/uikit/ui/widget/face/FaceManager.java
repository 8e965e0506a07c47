package cn.calsaza.uikit.ui.widget.face;

public class FaceManager {
}
