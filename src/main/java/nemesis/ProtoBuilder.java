/*
 * Builds a message by editing a mutable copy of an immutable default instance. buildPartial
 * freezes the current instance in place and returns it, and build also throws when
 * LiteMessage.isInitialized fails. Before further edits, ensureMutable swaps a frozen instance for
 * a fresh copy merged from it.
 */
package nemesis;

public abstract class ProtoBuilder implements Cloneable {
    public final LiteMessage defaultInstance;
    public LiteMessage instance;

    public static void mergeFrom(Object target, Object instance) {
        SchemaRegistry.INSTANCE.schemaFor(target.getClass()).mergeFrom(target, instance);
    }

    public final LiteMessage build() {
        LiteMessage message = this.buildPartial();
        if (!LiteMessage.isInitialized(message, true)) {
            throw new UninitializedException();
        } else {
            return message;
        }
    }

    public final LiteMessage buildPartial() {
        if (!this.instance.isMutable()) {
            return this.instance;
        } else {
            LiteMessage message = this.instance;
            SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
            message.markImmutable();
            return this.instance;
        }
    }

    public final void ensureMutable() {
        if (!this.instance.isMutable()) {
            LiteMessage copy = this.defaultInstance.newMutableInstance();
            mergeFrom(copy, this.instance);
            this.instance = copy;
        }
    }

    @Override
    public final Object clone() {
        // The new builder gets the frozen current message, so both builders share it until either
        // one calls ensureMutable.
        ProtoBuilder builder = (ProtoBuilder)this.defaultInstance.dynamicMethod(5);
        builder.instance = this.buildPartial();
        return builder;
    }

    public ProtoBuilder(LiteMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        // The default instance is the shared template for fresh copies, so it must already be
        // frozen.
        if (this.defaultInstance.isMutable()) {
            throw new IllegalArgumentException("Default instance must be immutable.");
        } else {
            this.instance = defaultInstance.newMutableInstance();
        }
    }
}
