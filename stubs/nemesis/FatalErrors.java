/*
 * Stand-in for a reactive library's error helper: errors the VM cannot go on after are thrown at
 * once.
 */
package nemesis;

public final class FatalErrors {
    private FatalErrors() {
    }

    public static void throwIfFatal(Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        } else if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }
}
