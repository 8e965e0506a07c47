package app.result;

public class ResultHolder {
}
