package ObnoRix.Base;

/**
 * Constant tables only; the private constructor keeps the class from being instantiated.
 */
public final class SBConstants
{
    /** Text of a boolean, indexed 0 for false and 1 for true. */
    public static final String[] BooleanStrings = { "false", "true" };

    private SBConstants()
    {
    }
}
