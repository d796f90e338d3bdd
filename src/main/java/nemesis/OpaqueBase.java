package nemesis;

public abstract class OpaqueBase {}
