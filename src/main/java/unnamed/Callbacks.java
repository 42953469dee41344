/*
 * Declares primary, secondary and cancel callbacks; implementations must be Serializable.
 */
package unnamed;

import java.io.Serializable;

public interface Callbacks extends Serializable {

    void onPrimaryAction();

    void onCancel();

    void onSecondaryAction();
}
