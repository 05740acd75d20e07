/*
 * Runs an XPath query against a DOM node. processQuery stores the namespace and variable maps,
 * syntacticAnalyser normalises whitespace and parses the text into a TElXPathNode tree, and
 * lexicalAnalyser evaluates that tree from a one-element list holding the context node. The
 * matching nodes are then appended to the caller's node set. The maps stay in m_NSList and
 * m_VarMap after the query; findNamespace and getVariableValue read them and give empty or null
 * when no map was set.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.TObject;
import org.freepascal.rtl.system;

public class TElXPath extends TObject
{
    protected TSBXPathCustomFunctionEvent FOnCustomFunction = new TSBXPathCustomFunctionEvent();

    protected TElXMLNamespaceMap m_NSList;

    protected TElXMLVarMap m_VarMap;

    protected final TElXPathNode syntacticAnalyser(String XPathQuery)
    {
        TElXPathNode result;
        int i;
        int iStringQuotationStart;
        int iStringDoubleQuotationStart;
        result = null;
        // -1 means outside a quoted literal; otherwise the field holds the 1-based index of the
        // opening quote.
        iStringQuotationStart = -1;
        iStringDoubleQuotationStart = -1;
        {
            for (int stop = SBXMLPath.elLength(XPathQuery), index = 1; index <= stop; index++)
            {
                i = index;
                // Inside a single-quoted literal only the closing quote matters, and other chars
                // are left untouched.
                if (iStringQuotationStart != -1)
                {
                    if (XPathQuery.charAt((i)-1) == (char) 39)
                        iStringQuotationStart = -1;
                }
                else
                {
                    if (iStringDoubleQuotationStart == -1)
                    {
                        if (XPathQuery.charAt((i)-1) == (char) 39)
                            iStringQuotationStart = i;
                        else
                        {
                            if (XPathQuery.charAt((i)-1) == (char) 34)
                                iStringDoubleQuotationStart = i;
                            else
                            {
                                // Outside literals, tab, CR and LF become spaces, so a newline in
                                // a/b before the slash becomes "a /b", while the same chars inside
                                // quotes are kept.
                                if ((XPathQuery.charAt((i)-1) == (char) 9) || (XPathQuery.charAt((i)-1) == (char) 13) || (XPathQuery.charAt((i)-1) == (char) 10))
                                {
                                    // The char is replaced through a one-element holder, and the
                                    // rebuilt string is read back before the loop continues; the
                                    // index passed is 1-based.
                                    java.lang.String [] xpathQueryRef = new java.lang.String [1];
                                    
                                    system.fpc_initialize_array_unicodestring(xpathQueryRef, 0);
                                    xpathQueryRef[0] = XPathQuery;
                                    
                                    SBXMLPath.xElSetChar(xpathQueryRef, i, (char) 32);
                                    XPathQuery = xpathQueryRef[0];
                                }
                            }
                        }
                    }
                    else
                    {
                        if (XPathQuery.charAt((i)-1) == (char) 34)
                            iStringDoubleQuotationStart = -1;
                    }
                }
            }
        }
        try 
        {
            // The parser receives this object along with the normalised text.
            result = TElUnionExprNode.createNode(TElUnionExprNode.class, XPathQuery, this);
        }
        catch(java.lang.Exception e)
        {
            // The exception is rethrown when defaultExceptionHandler returns true; otherwise the
            // result stays null and processQuery skips evaluation.
            if(SBUtils.defaultExceptionHandler(e)) 
                throw e;
        }
        return result;
    }

    protected final ArrayList lexicalAnalyser(TElXPathNode XPathTree, TElXMLDOMNode ContextNode)
    {
        ArrayList result;
        result = null;
        ArrayList List;
        List = new ArrayList();
        try 
        {
            // The context node forms the starting set; the temporary list is freed in finally even
            // if evaluation throws, and the result is a separate list.
            List.add(ContextNode);
            result = XPathTree.getResultList(List);
        }
        finally
        {
            {
                java.lang.Object [] listRef = new java.lang.Object [1];
                listRef[0] = List;
                SBUtils.freeAndNil(listRef);
                List = (ArrayList) listRef[0];
            }
        }
        return result;
    }

    protected final String findNamespace(String sNodeTestNamePrefix)
    {
        String result;
        result = "";
        result = "";
        // Without a namespace map the prefix resolves to the empty string.
        if (m_NSList != null)
            result = m_NSList.findNamespace(sNodeTestNamePrefix);
        return result;
    }

    protected final TObject getVariableValue(String VarName)
    {
        TObject result;
        result = null;
        result = null;
        if (m_VarMap != null)
            result = m_VarMap.getValue(VarName);
        return result;
    }

    public void Destroy()
    {
        // The maps belong to the caller and are only dereferenced here, not freed.
        m_NSList = null;
        m_VarMap = null;
        super.Destroy();
    }

    public final void processQuery(String XPathQuery, TElXMLNodeSet List, TElXMLDOMNode Node, TElXMLNamespaceMap NSList, TElXMLVarMap VarMap)
    {
        ArrayList ResList;
        ResList = null;
        TElXPathNode XPathTree;
        int i;
        m_NSList = NSList;
        m_VarMap = VarMap;
        ResList = null;
        XPathTree = syntacticAnalyser(XPathQuery);
        if (XPathTree != null)
            ResList = lexicalAnalyser(XPathTree, Node);
        // The tree is destroyed whether or not evaluation ran, including the null case when
        // parsing failed.
        TElXPathNode.destroyNode(TElXPathNode.class, XPathTree);
        if (ResList != null)
        {
            {
                for (int stop = ResList.getCount() - 1, index = 0; index <= stop; index++)
                {
                    i = index;
                    // Results are appended, so nodes already in List are kept.
                    List.add((TElXMLDOMNode) ResList.getItem(i));
                }
            }
            java.lang.Object [] resListRef = new java.lang.Object [1];
            resListRef[0] = ResList;
            SBUtils.freeAndNil(resListRef);
            ResList = (ArrayList) resListRef[0];
        }
    }

    public TSBXPathCustomFunctionEvent getOnCustomFunction()
    {
        TSBXPathCustomFunctionEvent result;
        result = new TSBXPathCustomFunctionEvent();
        // The getter returns a copy, so changing it does not change the stored handler; the setter
        // likewise copies into the field, and passing null throws a NullPointerException.
        FOnCustomFunction.fpcDeepCopy(result);
        return result;
    }

    public void setOnCustomFunction(TSBXPathCustomFunctionEvent Value)
    {
        Value.fpcDeepCopy(FOnCustomFunction);
    }

    static
    {
        fpc_init_typed_consts_helper();
    }

    public static void fpc_init_typed_consts_helper()
    {
    }
}
