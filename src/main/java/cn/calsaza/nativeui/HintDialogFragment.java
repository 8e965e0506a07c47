package cn.calsaza.nativeui;

public class HintDialogFragment {
}
