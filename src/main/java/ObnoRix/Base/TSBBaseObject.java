package ObnoRix.Base;

import org.freepascal.rtl.TObject;

/** Common base class of the library's objects. */
public class TSBBaseObject extends TObject
{
    /**
     * Adds nothing to TObject; subclasses get only the inherited behaviour.
     */
    public TSBBaseObject()
    {
        super();
    }
}
