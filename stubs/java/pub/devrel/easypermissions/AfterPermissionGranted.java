// Stand-in for AfterPermissionGranted (pub.devrel:easypermissions). Maven serves easypermissions
// only at 3.0.0, which is built on androidx. Marks a method to run once every permission of the
// request with this code is granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
