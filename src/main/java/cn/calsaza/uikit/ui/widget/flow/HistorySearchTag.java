package cn.calsaza.uikit.ui.widget.flow;

public class HistorySearchTag {
}
