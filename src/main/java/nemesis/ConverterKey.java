package nemesis;

public final class ConverterKey {
    public final Class fromClass;
    public final Class toClass;
    public final ResultConverter converter;

    public ConverterKey(Class fromClass, Class toClass,
                        ResultConverter converter) {
        this.fromClass = fromClass;
        this.toClass = toClass;
        this.converter = converter;
    }
}
