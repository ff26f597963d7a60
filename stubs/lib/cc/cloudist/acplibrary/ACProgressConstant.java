// Stand-in for the cc.cloudist.acplibrary library, written for this project.
package cc.cloudist.acplibrary;

public final class ACProgressConstant {
    public static final int DIRECT_CLOCKWISE = 100;
}
