/*
 * Holds an XPath boolean result as a value plus a NaN flag, which callers such as getResBoolean
 * test before reading the value.
 */
package ObnoRix.XML;

import org.freepascal.rtl.TObject;

public class TElBoolean extends TObject
{
    boolean m_bValue;
    /**
     * Starts as NaN, so a new instance counts as undefined until a producer clears the flag.
     */
    boolean m_bIsNaN = true;

    public TElBoolean()
    { m_bValue = false;}

    public final boolean isNaN()
    {
        boolean result;
        result = false;
        result = m_bIsNaN;
        return result;
    }

    public final boolean getValue()
    {
        boolean result;
        result = false;
        result = m_bValue;
        return result;
    }



    public static void fpc_init_typed_consts_helper()
    {
    }


    static
    {
        fpc_init_typed_consts_helper();
    }
}
