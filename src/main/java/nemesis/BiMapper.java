package nemesis;

public interface BiMapper extends FunctionType {
    Object invoke(Object first, Object second);
}
