/*
 * Stand-in for a library piece (library not identified): it makes the detector that
 * DelegateProvider holds.
 */
package nemesis;

import kotlin.jvm.functions.Function0;

public final class DetectorFactory implements Function0<PrecheckDetector> {
    @Override
    public final PrecheckDetector invoke() {
        return new PrecheckDetector();
    }
}
