/*
 * Maps three integer resource names to identifiers of type 0x09 in the 0x7f application package.
 */
package cn.com.pelrara.publicinspect;

public final class R$integer {
    public static final int abc_max_action_buttons = 0x7f090000;
    public static final int cpb_default_max_sweep_angle = 0x7f090001;
    public static final int cpb_default_min_sweep_angle = 0x7f090002;
}
