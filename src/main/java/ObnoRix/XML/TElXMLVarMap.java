/*
 * Stores XPath variables in two parallel lists, FNames and FValues, where the entries at one index
 * form a name/value pair. The map owns each value: replacing, deleting, clearing or destroying
 * frees the old object. add accepts only node sets, booleans, numbers and strings, and the typed
 * add methods wrap a primitive in the matching object first. Lookups scan linearly with exact
 * string comparison and stop at the first match.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.TObject;
import org.freepascal.rtl.system;

public class TElXMLVarMap extends TObject
{
    /**
     * Holds the name strings, index-aligned with FValues.
     */
    protected ArrayList FNames;

    protected ArrayList FValues;

    public TElXMLVarMap()
    {
        FNames = new ArrayList();
        FValues = new ArrayList();
    }

    public void Destroy()
    {
        // Values are freed through clear before the lists themselves are released.
        clear();
        
        java.lang.Object [] namesRef = new java.lang.Object [1];
        namesRef[0] = FNames;
        SBUtils.freeAndNil(namesRef);
        FNames = (ArrayList) namesRef[0];
        
        java.lang.Object [] valuesRef = new java.lang.Object [1];
        valuesRef[0] = FValues;
        SBUtils.freeAndNil(valuesRef);
        FValues = (ArrayList) valuesRef[0];
        
        super.Destroy();
    }

    public final void add(String VarName, TObject Value)
    {
        int i;
        // A null value or any other type throws EElXMLPathError before the map changes.
        if ((Value == null) || 
              
           !( Value instanceof TElXMLNodeSet || 
             Value instanceof TElBoolean || 
             Value instanceof TElNumber || 
             Value instanceof TElString ))
            throw new EElXMLPathError(725083, "Incorrect value");
        {
            for (int stop = FNames.getCount() - 1, index = 0; index <= stop; index++)
            {
                i = index;
                // An existing name keeps its position: the old value is freed and replaced in
                // place, so names stay unique.
                if (system.fpc_unicodestr_compare_equal((String) FNames.getItem(i), VarName) == 0)
                {
                    ((TObject) FValues.getItem(i)).Free();
                    FValues.setItem(i, Value);
                    return;
                }
            }
        }
        // A new name is appended at the same index in both lists.
        FNames.add(VarName);
        FValues.add(Value);
    }

    public final void addNodeList(String VarName, TElXMLNodeSet Value)
    {
        add(VarName, Value);
    }

    public final void addBoolean(String VarName, boolean Value)
    {
        TElBoolean v;
        v = null;
        v = new TElBoolean();
        v.m_bValue = Value;
        v.m_bIsNaN = false;
        add(VarName, v);
    }

    public final void addNumber(String VarName, double Value)
    {
        TElNumber v;
        v = null;
        v = new TElNumber();
        v.setReal(Value);
        v.m_bIsNaN = false;
        add(VarName, v);
    }

    public final void addString(String VarName, String Value)
    {
        TElString v;
        v = null;
        v = new TElString();
        v.m_sValue = Value;
        v.m_bIsNaN = false;
        add(VarName, v);
    }

    public final void clear()
    {
        {
            for (int stop = FValues.getCount() - 1, index = 0; index <= stop; index++)
            {
                int i = index;
                ((TObject) FValues.getItem(i)).Free();
                // The slot is nulled after Free, so the list holds no freed object before it is
                // cleared.
                FValues.setItem(i, null);
            }
        }
        FValues.clear();
        FNames.clear();
    }

    public final void delete(String VarName)
    {
        {
            for (int stop = FNames.getCount() - 1, index = 0; index <= stop; index++)
            {
                int i = index;
                // Only the first match is removed, from both lists at the same index to keep them
                // aligned; an unknown name does nothing.
                if (system.fpc_unicodestr_compare_equal((String) FNames.getItem(i), VarName) == 0)
                {
                    ((TObject) FValues.getItem(i)).Free();
                    FValues.removeAt(i);
                    FNames.removeAt(i);
                    return;
                }
            }
        }
    }

    public final TObject getValue(String VarName)
    {
        TObject result;
        int i;
        result = null;
        {
            for (int stop = FNames.getCount() - 1, index = 0; index <= stop; index++)
            {
                i = index;
                // The stored object itself is returned and stays owned by the map; null means the
                // name is absent.
                if (system.fpc_unicodestr_compare_equal((String) FNames.getItem(i), VarName) == 0)
                {
                    result = (TObject) FValues.getItem(i);
                    return result;
                }
            }
        }
        return result;
    }

    static
    {
        fpc_init_typed_consts_helper();
    }

    public static void fpc_init_typed_consts_helper()
    {
    }
}
