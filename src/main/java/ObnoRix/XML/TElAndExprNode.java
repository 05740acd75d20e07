/*
 * Splits an XPath and-expression at its top-level 'and' keywords and evaluates the parts as a
 * conjunction. createNode scans the text while tracking quotes and bracket depth, passes each
 * operand's text to TElEqualityExprNode.createNode and stores only the operand nodes in
 * m_listChields, with no operator entries between them. If the text has no top-level 'and', the
 * equality node is returned unwrapped. getResBoolean evaluates every stored child against the same
 * context and combines their truth values into a TElBoolean that carries both a value and a NaN
 * flag.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.system;

public class TElAndExprNode extends TElXPathNode
{
    /**
     * The pntAndExpr tag makes an enclosing and-expression evaluate this node through
     * getResultBoolean.
     */
    public TElAndExprNode(TElXPath XPath)
    { super(XPath); m_iNodeType = SBXMLPath.pntAndExpr;} // ElAndExprNode = 10;

    /**
     * Returns null when any operand fails to parse; positions are 1-based, so charAt(i - 1) reads
     * character i. Example: "x=1 and y=2" yields an and-node with children built from "x=1" and
     * "y=2".
     */
    public static TElXPathNode createNode(Class<? extends TElAndExprNode> c, String sQuery, TElXPath XPath)
    {
        TElXPathNode result;
        String sEqualityExpr = "";
        int i = 0;
        int nStringQuotationStart = 0;
        int nStringDoubleQuotationStart = 0;
        int nBracketCount = 0;
        int nSquareBracketCount = 0;
        TElXPathNode Node = null;
        int iStart = 0;
        iStart = 1;
        nStringQuotationStart = -1;
        nStringDoubleQuotationStart = -1;
        nBracketCount = 0;
        nSquareBracketCount = 0;
        result = null;
        i = 1;
        while (SBXMLPath.elLength(sQuery) >= i )
        {
            if (nStringQuotationStart == -1)
            {
                if (nStringDoubleQuotationStart == -1)
                {
                    switch ((int)sQuery.charAt(i - 1))
                    {
                        // Once a quote opens, only its closing quote is checked, so "'a and b'"
                        // never splits.
                        case 34:
                            nStringDoubleQuotationStart = i;
                            break; // "
                        case 39:
                            nStringQuotationStart = i;
                            break; // '
                        case 91:
                            nSquareBracketCount += 1;
                            break; // '['
                        case 93:
                            nSquareBracketCount -= 1;
                            break; // ']'
                        case 40:
                            nBracketCount += 1;
                            break; // '('
                        case 41:
                            nBracketCount -= 1;
                            break; // ')'
                        // An 'a' starts the keyword only if at least two characters of the current
                        // segment precede it, at least one character follows "and", the character
                        // before is a space or ')', the one after is a space or '(', and no
                        // bracket is open; so "band", "andy" and "x[a and b]" do not split. In
                        // "x=1 and y=2" the 'a' at position 5 passes every test.
                        case 97:
                            // "and" operator outside of brackets
                            if ((i - iStart + 1 > 2) && (SBXMLPath.elLength(sQuery) - 2 > i)
                                    && (sQuery.charAt( i + 1 - 1) == 110)
                                    && (sQuery.charAt( i + 2 - 1) == 100) &&
                                    ((sQuery.charAt( i - 1 - 1) == 32) || (sQuery.charAt( i - 1 - 1) == 41))
                                    && ((sQuery.charAt( i + 3 - 1) == 32) || (sQuery.charAt( i + 3 - 1) == 40))
                                    && (nBracketCount == 0) && (nSquareBracketCount == 0))

                            {
                                // The left operand is the text from iStart up to the 'a', trimmed
                                // at both ends; for "x=1 and y=2" that is "x=1 ", giving "x=1".
                                sEqualityExpr = cutSpaceHead(c,cutSpaceTail(c,SBXMLPath.xElCopy(sQuery, iStart, i - iStart)));
                                // The wrapper exists before the operand is parsed, so a failed
                                // first operand still leaves a node to destroy below.
                                if (result == null) {
                                    result = new TElAndExprNode(XPath);
                                }
                                Node = TElEqualityExprNode.createNode(TElEqualityExprNode.class,sEqualityExpr, XPath);
                                if (Node != null)
                                {
                                    // No operator code follows the operand, unlike in the additive
                                    // node, because 'and' is the only operator handled here.
                                    result.m_listChields.add(Node);
                                    // Skips the three letters; the next segment starts at the
                                    // space or '(' after them, and continue bypasses the increment
                                    // at the loop bottom.
                                    i += 3;
                                    iStart = i;
                                    continue;
                                }
                                else
                                {
                                    destroyNode(c,result);
                                    result = null;
                                    return result;
                                }
                            }
                    }
                }
                else
                {
                    if (sQuery.charAt( i - 1) == 34) nStringDoubleQuotationStart = -1;
                }
            }
            else
            {
                if (sQuery.charAt( i - 1) == 39)
                    nStringQuotationStart = -1;
            }
            i += 1;
        }
        // The trailing operand runs to the end of the text and is trimmed only at the head; for
        // "x=1 and y=2" it is " y=2", giving "y=2".
        sEqualityExpr = cutSpaceHead(c,SBXMLPath.xElCopy(sQuery, iStart, i - iStart));
        Node = TElEqualityExprNode.createNode(TElEqualityExprNode.class,sEqualityExpr, XPath);
        if (Node != null)
        {
            // Without a top-level 'and', no and-node exists and the equality node is returned as
            // is.
            if (result == null)
                result = Node;
            else
                result.m_listChields.add(Node);
            // releaseString takes the string through a one-element array so it can reassign it;
            // the value is read back afterwards.
            String[] ss1 = new String[1];
            system.fpc_initialize_array_unicodestring(ss1,0);
            ss1[0] = sEqualityExpr;
            SBUtils.releaseString(ss1);
            sEqualityExpr = ss1[0];
        }
        else
        {
            destroyNode(c,result);
            result = null;
        }
        return result;
    }


    /**
     * Evaluates every child in order and converts each one using XPath truth rules. An empty node
     * set, false, zero, a NaN number or an empty string makes the value false. A null operand, or
     * a NaN boolean or string, makes the result NaN and ends evaluation on the next pass.
     */
    public final TElBoolean getResBoolean(TElXMLDOMNode Context, ArrayList List)
    {
        TElBoolean result;
        int i = 0;
        TElXPathNode oNode;
        ArrayList InList = null;
        int iType = 0;
        ArrayList lList = null;
        TElBoolean bBoolean = null;
        TElNumber nNumber = null;
        TElString sString = null;
        Object[] dd;
        iType = 0;
        // Starts true and not NaN, which is what a childless node returns; createNode only returns
        // an and-node after adding at least two operands, so parsing never produces that case.
        result = new TElBoolean();
        result.m_bValue = true;
        result.m_bIsNaN = false;
        i = 0;
        // The i-- and i++ pair makes the first pass use index 0; there is one pass per child.
        if ( m_listChields.getCount() - 1 >= (i) ) {
            i--;
            do {
                i++;
                // A false child does not end the loop, so all later children are still evaluated;
                // only a NaN result returns early, checked at the start of the next pass.
                if (!(result.isNaN())) {
                    lList = null;
                    bBoolean = null;
                    nNumber = null;
                    sString = null;
                    oNode = (TElXPathNode)super.m_listChields.getItem(i);
                    switch (oNode.m_iNodeType)
                    {
                        // Node-set children start from a fresh list holding only Context, freed
                        // once the result list is built.
                        case SBXMLPath.pntUnionExpr: case SBXMLPath.pntPathExpr: case SBXMLPath.pntFilterExpr: case SBXMLPath.pntAbsoluteLocationPath: case SBXMLPath.pntRelativeLocationPath:
                            iType = 0;
                            InList = new ArrayList();
                            InList.add(Context);
                            lList = oNode.getResultList(InList);
                            dd = new Object[1];
                            dd[0] = InList;
                            SBUtils.freeAndNil(dd);
                            InList = (ArrayList) dd[0];
                            break ;
                        // Boolean-valued children receive the caller's List unchanged.
                        case SBXMLPath.pntOrExpr: case SBXMLPath.pntAndExpr: case SBXMLPath.pntEqualityExpr: case SBXMLPath.pntRelationalExpr:
                            iType = 1;
                            bBoolean = oNode.getResultBoolean(Context, List);
                            break ;
                        // Numeric children get a new single-item list with Context instead of the
                        // caller's List.
                        case SBXMLPath.pntAdditiveExpr: case SBXMLPath.pntMultiplicativeExpr: case SBXMLPath.pntUnaryExpr: case SBXMLPath.pntNumber:
                            iType = 2;
                            InList = new ArrayList();
                            InList.add(Context);
                            nNumber = oNode.getResultNumber(Context, InList);
                            dd = new Object[1];
                            dd[0] = InList;
                            SBUtils.freeAndNil(dd);
                            InList = (ArrayList) dd[0];
                            break ;
                        case SBXMLPath.pntLiteral:
                            iType = 3;
                            sString = ((TElLiteralNode)oNode).getResultString(Context, List);
                            break ;
                        // Function calls and variable references report their own result type
                        // through the one-element arrays, so iType is whatever the call returns.
                        case SBXMLPath.pntFunctionCall:
                            TElFunctionCallNode FunctionCall = (TElFunctionCallNode)(oNode);
                            int[] pType = new int[1];
                            pType[0] = iType;
                            ArrayList[] pList = new ArrayList[1];
                            pList[0] = lList;
                            TElBoolean[] pBool = new TElBoolean[1];
                            pBool[0] = bBoolean;
                            TElNumber[] pNum = new TElNumber[1];
                            pNum[0] = nNumber;
                            TElString[] psStr = new TElString[1];
                            psStr[0] = sString;
                            FunctionCall.getResult(Context, List, pType, pList, pBool, pNum, psStr);
                            iType = pType[0];
                            lList = pList[0];
                            bBoolean = pBool[0];
                            nNumber = pNum[0];
                            sString = psStr[0];
                            break ;
                        case SBXMLPath.pntVariableReference:
                            TElVariableReferenceNode VariableReference = (TElVariableReferenceNode)(oNode);
                            int[] pTyp = new int[1];
                            pTyp[0] = iType;
                            ArrayList[] pLs = new ArrayList[1];
                            pLs[0] = lList;
                            TElBoolean[] pool = new TElBoolean[1];
                            pool[0] = bBoolean;
                            TElNumber[] pumber = new TElNumber[1];
                            pumber[0] = nNumber;
                            TElString[] ptring = new TElString[1];
                            ptring[0] = sString;
                            VariableReference.getResult(Context, List, pTyp, pLs, pool, pumber, ptring);
                            iType = pTyp[0];
                            lList = pLs[0];
                            bBoolean = pool[0];
                            nNumber = pumber[0];
                            sString = ptring[0];
                            break; // var_ref
                        default:
                            // Any node type outside these groups raises an exception rather than
                            // counting as true or false.
                            throw new EElXMLPathError(725082, "Invalid node type");

                    }
                    // iType 0 to 3 means node set, boolean, number and string. A true operand
                    // writes nothing because the result already starts true; only false or NaN
                    // operands change it.
                    switch (iType) {
                        case 0:
                            if (lList == null)
                                result.m_bIsNaN = true;
                            else if (lList.getCount() == 0) result.m_bValue = false;
                            dd = new Object[1];
                            dd[0] = lList;
                            SBUtils.freeAndNil(dd);
                            lList = (ArrayList) dd[0];
                            break;
                        case 1:
                            if (bBoolean == null) {
                                result.m_bIsNaN = true;
                            }
                            else if (bBoolean.isNaN()) result.m_bIsNaN = true;
                            else if (bBoolean.getValue() == false) result.m_bValue = false;
                            dd = new Object[1];
                            dd[0] = bBoolean;
                            SBUtils.freeAndNil(dd);
                            bBoolean = (TElBoolean) dd[0];
                            break ;
                        case 2:
                            if (nNumber == null) result.m_bIsNaN = true;
                            else if (nNumber.isNaN()) result.m_bValue = false;
                            else if (nNumber.getReal() == (double)(0)) {
                                result.m_bValue = false;
                            }
                            dd = new Object[1];
                            dd[0] = nNumber;
                            SBUtils.freeAndNil(dd);
                            nNumber = (TElNumber) dd[0];
                            break ;
                        case 3:
                            if (sString == null) result.m_bIsNaN = true;
                            else if (sString.isNaN()) result.m_bIsNaN = true;
                            else if (SBXMLPath.elLength(sString.getValue()) == 0) result.m_bValue = false;
                            dd = new Object[1];
                            dd[0] = sString;
                            SBUtils.freeAndNil(dd);
                            sString = (TElString) dd[0];
                            break ;

                    }

                }
                else
                    return result;
            }
            while (!(i >= (m_listChields.getCount() - 1)));
        }
        return result;
    }



    public TElAndExprNode()
    {

    }
    public static void fpc_init_typed_consts_helper()
    {
    }


    static
    {
        fpc_init_typed_consts_helper();
    }
}
