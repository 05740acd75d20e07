/*
 * Splits an XPath additive expression at its top-level '+' and '-' operators and evaluates it as a
 * left-to-right sum. createNode scans the text, hands each operand substring to
 * TElMultiplicativeExprNode.createNode and stores the children as operand, operator code, operand
 * and so on, so nodes sit at even indexes and Integer codes at odd ones. When no operator splits
 * the text, createNode returns the multiplicative node itself instead of a wrapper. getResNumber
 * and Destroy both rely on that alternating layout.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.system;

public class TElAdditiveExprNode extends TElXPathNode
{
    /**
     * The pntAdditiveExpr tag is what TElAndExprNode.getResBoolean checks to treat this node as a
     * numeric operand.
     */
    public TElAdditiveExprNode(TElXPath XPath)
    { super(XPath); m_iNodeType = SBXMLPath.pntAdditiveExpr;} // ElAdditiveExprNode = 13;

    @Override
    public void Destroy()
    {
        int i = 0;
        // Steps by two because odd indexes hold Integer operator codes, not nodes; for [a, Add, b,
        // Sub, c] only a, b and c are destroyed.
        for ( i = 0; m_listChields.getCount() > (i) ; i += 2 ) {
            destroyNode(getClass(),((TElXPathNode)super.m_listChields.getItem(i)));
            }
        super.m_listChields.clear();
        super.Destroy();
    }

    /**
     * Returns null if any operand fails to parse, after destroying any partial node. Positions are
     * 1-based, so charAt(i - 1) reads character i.
     */
    public static TElXPathNode createNode(Class<? extends TElAdditiveExprNode> c,String sQuery, TElXPath XPath)
    {
        TElXPathNode result;
        String sMultiplicativeExpr = "";
        int i = 0;
        int nStringQuotationStart = 0;
        int nStringDoubleQuotationStart = 0;
        int nBracketCount = 0;
        int nSquareBracketCount = 0;
        TElXPathNode Node = null;
        int iStart = 0;
        iStart = 1;
        // -1 means no quote is open; while one is open, only its matching closing quote is
        // checked, so '+' or '-' inside a string literal never splits.
        nStringQuotationStart = -1;
        nStringDoubleQuotationStart = -1;
        nBracketCount = 0;
        nSquareBracketCount = 0;
        result = null;
        i = 1;
        while (SBXMLPath.elLength(sQuery) >= i ) {
            if (nStringQuotationStart == -1) {
                if (nStringDoubleQuotationStart == -1) {
                    switch ((int)sQuery.charAt(i - 1)) {
                        case 43:
                        case 45:
                            // Needs at least one character of the current segment before the
                            // operator, so a leading sign, as in "-1" or "a +-b", is never split
                            // off.
                            if (i - iStart + 1 > 1) {
                                // An operator in the last position stays in the trailing operand
                                // instead of leaving an empty right side.
                                if (SBXMLPath.elLength(sQuery) > i) {
                                    // Only bracket depth zero counts, so "f(a - b)" and "x[y + 1]"
                                    // remain single operands.
                                    if ((nBracketCount == 0) && (nSquareBracketCount == 0)) {
                                        // Example: in "foo-bar" the '-' follows 'o', so the whole
                                        // name is one operand, while "foo - bar" splits.
                                        if ((sQuery.charAt(i - 1) == 45) && (((sQuery.charAt(i - 1 - 1) != 32) && (sQuery.charAt(i - 1 - 1) != 41)))) {
                                            // a '-' not preceded by a space or ')' is not taken as an operator
                                        }
                                        else {
                                            // The left operand is the text from iStart to just
                                            // before the operator, trimmed at both ends; for "a +
                                            // b" with '+' at position 3 it copies "a " and yields
                                            // "a".
                                            sMultiplicativeExpr = cutSpaceHead(c,cutSpaceTail(c,SBXMLPath.xElCopy(sQuery, iStart, i - iStart)));
                                            // A '-' whose left side trims to empty (for example "a
                                            // + -b") or ends in '*', 'div' or 'mod' (as in "a * -b")
                                            // is skipped, so the minus stays with the next operand.
                                            if ((sQuery.charAt(i - 1) != 45) || (SBXMLPath.elLength(sMultiplicativeExpr) != 0 && !sMultiplicativeExpr.matches("(?s).*[^/@:(\\[]\\*|.*[ )](div|mod)"))) {
                                                if (result == null) {
                                                    result = new TElAdditiveExprNode(XPath);
                                                }
                                                // Because the split happens here before the operand
                                                // is parsed, '+' and '-' end up as the outermost
                                                // operators of the text.
                                                Node = TElMultiplicativeExprNode.createNode(TElMultiplicativeExprNode.class,sMultiplicativeExpr, XPath);
                                                if (Node != null) {
                                                    result.m_listChields.add(Node);
                                                    // The code follows its left operand; any operator
                                                    // character other than '+' that reaches here is '-'.
                                                    if (sQuery.charAt(i - 1) != '+') {
                                                        result.m_listChields.add(Integer.valueOf(SBXMLPath.retSub));
                                                    }
                                                    else
                                                    {
                                                        result.m_listChields.add(Integer.valueOf(SBXMLPath.aetAdd));
                                                    }
                                                    // Resumes just after the operator; continue skips
                                                    // the increment at the bottom of the loop.
                                                    i += 1;
                                                    iStart = i;
                                                    continue;
                                                } else {
                                                    destroyNode(c,result);
                                                    result = null;
                                                    return result;
                                                }
                                            }
                                            else {
                                                // A unary minus is stepped over without closing the
                                                // segment, so it stays in the next operand's text.
                                                i += 1;
                                                continue;
                                            }
                                        }
                                    }
                                }
                            }
                            break;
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

                    }
                }
                else {
                    if (sQuery.charAt( i - 1) == 34) {
                        nStringDoubleQuotationStart = -1;
                    }
                }
            }
            else {
                if (sQuery.charAt( i - 1) == 39) {
                    nStringQuotationStart = -1;
                }
            }
            i += 1;
        }
        // Here i is length + 1, so the copy runs to the end and is trimmed only at the head; for
        // "a + b - c" it is " c", giving "c" and the final list [a, Add, b, Sub, c].
        sMultiplicativeExpr = cutSpaceHead(c,SBXMLPath.xElCopy(sQuery, iStart, i - iStart));
        Node = TElMultiplicativeExprNode.createNode(TElMultiplicativeExprNode.class,sMultiplicativeExpr, XPath);
        if (Node != null) {
            // With no operator found, the multiplicative node is returned unwrapped.
            if (result == null) {
                result = Node;
            }
            else {
                result.m_listChields.add(Node);
            }
            // releaseString receives the string in a one-element array so it can reassign the
            // variable, which is read back afterwards.
            String[] ss1 = new String[1];
            system.fpc_initialize_array_unicodestring(ss1,0);
            ss1[0] = sMultiplicativeExpr;
            SBUtils.releaseString(ss1);
            sMultiplicativeExpr = ss1[0];
        }
        else {
            destroyNode(c,result);
            result = null;
        }
        return result;
    }

    /**
     * Folds left to right: child 0 seeds the result and each pair (code at i, operand at i + 1) is
     * applied in turn, so "5 - 2 + 1" gives (5 - 2) + 1 = 4. A NaN operand or an unknown code sets
     * NaN and returns at once.
     */
    public final TElNumber getResNumber(TElXMLDOMNode Context, ArrayList List)
    {
        TElNumber result;
        int i = 0;
        TElXPathNode oNode;
        int Type = 0;
        ArrayList PathList = null;
        TElBoolean Bool = null;
        TElNumber Number = null;
        TElString sString = null;
        Type = 0;
        PathList = null;
        Bool = null;
        Number = null;
        sString = null;
        result = new TElNumber();
        result.m_bIsNaN = false;
        oNode = (TElXPathNode)super.m_listChields.getItem(0);
        // getResult fills its outputs through one-element arrays, pre-loaded with the current
        // locals and read back after the call.
        int[] itype = new int[1];
        itype[0] = Type;
        ArrayList[] pPathList = new ArrayList[1];
        pPathList[0] = PathList;
        TElBoolean[] pBool = new TElBoolean[1];
        pBool[0] = Bool;
        TElNumber[] pNumber = new TElNumber[1];
        pNumber[0] = Number;
        TElString[] psStr = new TElString[1];
        psStr[0] = sString;
        oNode.getResult(Context, List, itype, pPathList, pBool, pNumber, psStr);
        Type = itype[0];
        PathList = pPathList[0];
        Bool = pBool[0];
        Number = pNumber[0];
        sString = psStr[0];
        // Type reports which output was filled, using the numbering of
        // TElAndExprNode.getResBoolean: 0 node set, 1 boolean and 3 string go through number_func,
        // while 2 keeps the returned number.
        switch (Type)
        {
            case 0: Number = number_func(PathList); break;
            case 1: Number = number_func(Bool); break;
            case 3: Number = number_func(sString);

        }
        if (!(Number.isNaN())) {
            result.setReal(Number.getReal());
        }
        else {
            result.m_bIsNaN = true;
        }
        Object[] dd = new Object[1];
        dd[0] = PathList;
        SBUtils.freeAndNil(dd);
        PathList = (ArrayList) dd[0];
        dd = new Object[1];
        dd[0] = Bool;
        SBUtils.freeAndNil(dd);
        Bool = (TElBoolean) dd[0];
        dd = new Object[1];
        dd[0] = Number;
        SBUtils.freeAndNil(dd);
        Number = (TElNumber) dd[0];
        dd = new Object[1];
        dd[0] = sString;
        SBUtils.freeAndNil(dd);
        sString = (TElString) dd[0];
        if (!(result.isNaN())) {
            i = 1;
            // The loop runs while the operand index i + 1 exists; five children give passes at i =
            // 1 and i = 3.
            if (m_listChields.getCount() - 2 >= (i)) {
                do {
                    oNode = (TElXPathNode)super.m_listChields.getItem(i + 1);
                    itype = new int[1];
                    itype[0] = Type;
                    pPathList = new ArrayList[1];
                    pPathList[0] = PathList;
                    pBool = new TElBoolean[1];
                    pBool[0] = Bool;
                    pNumber = new TElNumber[1];
                    pNumber[0] = Number;
                    psStr = new TElString[1];
                    psStr[0] = sString;
                    oNode.getResult(Context, List, itype, pPathList, pBool, pNumber, psStr);
                    Type = itype[0];
                    PathList = pPathList[0];
                    Bool = pBool[0];
                    Number = pNumber[0];
                    sString = psStr[0];
                    switch (Type)
                    {
                        case 0: Number = number_func(PathList); break;
                        case 1: Number = number_func(Bool); break;
                        case 3: Number = number_func(sString);
                    }
                    if (!(Number.isNaN())) {
                        switch ((short)((int)m_listChields.getItem(i)) )
                        {
                            case SBXMLPath.aetAdd: result.setReal( Number.getReal() + result.getReal() );break;
                            case SBXMLPath.retSub:
                                // The accumulated value stays on the left: result 10 and operand 3
                                // give 7, not -3.
                                double temp = Number.getReal();
                                result.setReal( result.getReal() - temp );break;
                            default: result.m_bIsNaN = true;
                        }
                    }
                    else {
                        result.m_bIsNaN = true;
                    }
                    dd = new Object[1];
                    dd[0] = PathList;
                    SBUtils.freeAndNil(dd);
                    PathList = (ArrayList) dd[0];
                    dd = new Object[1];
                    dd[0] = Bool;
                    SBUtils.freeAndNil(dd);
                    Bool = (TElBoolean) dd[0];
                    dd = new Object[1];
                    dd[0] = Number;
                    SBUtils.freeAndNil(dd);
                    Number = (TElNumber) dd[0];
                    dd = new Object[1];
                    dd[0] = sString;
                    SBUtils.freeAndNil(dd);
                    sString = (TElString) dd[0];
                    // Adding two moves to the next operator code; once the result is NaN, the
                    // remaining operands are not evaluated.
                    if (!(result.isNaN())) {
                        i += 2;
                    }
                    else {
                        return result;
                    }
                }
                while (!(m_listChields.getCount() - 2 < (i)));
            }
        }
        return result;
    }


    public TElAdditiveExprNode()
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
