package span;

public class BaselineSpan {
}
