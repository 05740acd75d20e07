package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.system;

/**
 * Equality node for XPath '=' and '!='. Children alternate operand, operator code, operand, ...
 * with operand nodes at even indices and Integer codes at odd ones: SBXMLPath.eetEqual (1) for '='
 * and SBXMLPath.eetUnequal (2) for '!='. The chain is left-associative: a = b != c is
 * (a = b) != c.
 */
public class TElEqualityExprNode extends TElXPathNode
{
    static
    {
        fpc_init_typed_consts_helper();
    }

    /*
    EqualityExpr ::= RelationalExpr
        | EqualityExpr '=' RelationalExpr
        | EqualityExpr '!=' RelationalExpr
     */
    public TElEqualityExprNode(TElXPath XPath)
    {
        super(XPath);
        super.m_iNodeType = SBXMLPath.pntEqualityExpr; // ElEqualityExprNode = 11;
    }

    @Override
    public void Destroy()
    {
        int i = 0;
        // Only even indices hold nodes; odd indices hold the boxed operator codes, so the loop
        // steps by 2 and never passes an integer to destroyNode.
        for (i = 0; super.m_listChields.getCount() > i; i += 2)
            TElXPathNode.destroyNode(getClass(), ((TElXPathNode) super.m_listChields.getItem(i)));
        // The nodes are destroyed first; clearing then also drops the boxed codes before the base
        // Destroy runs.
        super.m_listChields.clear();
        super.Destroy();
    }

    /**
     * Splits sQuery at top-level '=' and '!=' that sit outside quotes, parentheses and square
     * brackets. An '=' preceded by '<' or '>' belongs to the relational "<=" / ">=" and is not a
     * split point. Each piece is parsed as a relational expression. With no operator, the
     * relational node itself is returned, not an equality node. If any piece is empty or fails to
     * parse, everything built so far is destroyed and null is returned.
     */
    public static TElXPathNode createNode(Class<? extends TElEqualityExprNode> c, String sQuery, TElXPath XPath)
    {
        TElXPathNode result;
        String sRelationalExpr = "";
        int i = 0;
        int nStringQuotationStart = 0;
        int nStringDoubleQuotationStart = 0;
        int nBracketCount = 0;
        int nSquareBracketCount = 0;
        int iOperatorStart = 0;
        short Code = 0;
        TElXPathNode Node = null;
        int iStart = 0;
        iStart = 1;
        // -1 means outside that kind of quote; otherwise it holds the 1-based position of the
        // opening quote.
        nStringQuotationStart = -1;
        nStringDoubleQuotationStart = -1;
        nBracketCount = 0;
        nSquareBracketCount = 0;
        result = null;
        i = 1;
        // i is 1-based, so character i is read as charAt(i - 1).
        while (SBXMLPath.elLength(sQuery) >= i)
        {
            // Inside a quoted string, only the matching closing quote is looked at; brackets and
            // the other quote kind are ignored.
            if (nStringQuotationStart == -1)
            {
                if (nStringDoubleQuotationStart == -1)
                {
                    switch ((int) sQuery.charAt(i - 1))
                    {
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
                        case 61: // '='
                            // Only depth 0 splits. An unmatched ')' or ']' drives a count
                            // negative, and no later '=' splits.
                            if ((nBracketCount == 0) && (nSquareBracketCount == 0))
                            {
                                iOperatorStart = i;
                                Code = SBXMLPath.eetEqual;
                                // The guard keeps charAt(i - 2) in range. A leading '=' leaves an
                                // empty first piece, which fails the parse.
                                if (i > 1)
                                {
                                    // "<=" and ">=" are left to the relational level
                                    if ((sQuery.charAt(i - 1 - 1) == '<') || (sQuery.charAt(i - 1 - 1) == '>'))
                                        break;
                                    // "!=": the operator starts at the '!'
                                    if (sQuery.charAt(i - 1 - 1) == '!')
                                    {
                                        iOperatorStart = i - 1;
                                        Code = SBXMLPath.eetUnequal;
                                    }
                                }
                                // For "a != b" the '=' is at 4 and the operator starts at 3, so
                                // the piece is 2 characters from position 1, "a ", trimmed to "a".
                                sRelationalExpr = cutSpaceHead(c, cutSpaceTail(c, SBXMLPath.xElCopy(sQuery, iStart, iOperatorStart - iStart)));
                                if (result == null)
                                    result = new TElEqualityExprNode(XPath);
                                Node = null;
                                // An empty piece, as in "a = = b", leaves Node null and fails the
                                // whole parse.
                                if (SBXMLPath.elLength(sRelationalExpr) != 0)
                                    Node = TElRelationalExprNode.createNode(TElRelationalExprNode.class, sRelationalExpr, XPath);
                                if (Node != null)
                                {
                                    result.m_listChields.add(Node);
                                    result.m_listChields.add(Integer.valueOf(Code));
                                    // Skips the '='. The next operand starts just after it and is
                                    // trimmed when cut.
                                    i += 1;
                                    iStart = i;
                                    // Skips the shared i += 1 below, because i has already been
                                    // advanced past the '='.
                                    continue;
                                }
                                else
                                {
                                    // This also destroys every operand and code already added to
                                    // result.
                                    destroyNode(c, result);
                                    result = null;
                                    return result;
                                }
                            }
                            break;
                    }
                }
                else
                {
                    if (sQuery.charAt(i - 1) == 34)
                        nStringDoubleQuotationStart = -1;
                }
            }
            else
            {
                if (sQuery.charAt(i - 1) == 39)
                    nStringQuotationStart = -1;
            }
            i += 1;
        }
        // Whatever follows the last operator becomes the final operand. When no operator was
        // found, this is the whole query and the relational node is returned unwrapped.
        if (result == null)
            sRelationalExpr = cutSpaceHead(c, SBXMLPath.xElCopy(sQuery, iStart, i - iStart));
        else
            sRelationalExpr = cutSpaceHead(c, cutSpaceTail(c, SBXMLPath.xElCopy(sQuery, iStart, i - iStart)));
        Node = null;
        // With no operator even an empty remainder is passed on, so the relational level decides
        // how to handle it.
        if ((result == null) || (SBXMLPath.elLength(sRelationalExpr) != 0))
            Node = TElRelationalExprNode.createNode(TElRelationalExprNode.class, sRelationalExpr, XPath);
        if (Node != null)
        {
            if (result == null)
                result = Node;
            else
                result.m_listChields.add(Node);
            // Goes through a one-element array, and whatever releaseString leaves in the slot is
            // read back.
            String[] ss1 = new String[1];
            system.fpc_initialize_array_unicodestring(ss1, 0);
            ss1[0] = sRelationalExpr;
            SBUtils.releaseString(ss1);
            sRelationalExpr = ss1[0];
        }
        else
        {
            destroyNode(c, result);
            result = null;
        }
        return result;
    }

    /**
     * Evaluates the chain left to right with XPath 1.0 rules for '=' and '!='. After each
     * comparison its boolean becomes the left operand of the next operator. A missing operand
     * value, or a NaN boolean or string, makes the result NaN and ends evaluation. Number NaN is an
     * ordinary value here: it is unequal to everything, itself included.
     */
    public final TElBoolean getResBoolean(TElXMLDOMNode Context, ArrayList List)
    {
        TElBoolean result;
        int i = 0;
        short Code = 0;
        boolean bValue = false;
        int first_Type;
        ArrayList first_List;
        TElBoolean first_Boolean;
        TElNumber first_Number;
        TElString first_String;
        int second_Type;
        ArrayList second_List;
        TElBoolean second_Boolean;
        TElNumber second_Number;
        TElString second_String;
        first_Type = -1;
        first_List = null;
        first_Boolean = null;
        first_Number = null;
        first_String = null;
        result = new TElBoolean();
        result.m_bValue = false;
        result.m_bIsNaN = false;
        // A node with no children evaluates to NaN, not false.
        if (super.m_listChields.getCount() == 0)
        {
            result.m_bIsNaN = true;
            return result;
        }

        // The one-element arrays act as out-parameters: getResult fills the type and the one
        // value slot that matches it (0 node-set, 1 boolean, 2 number, 3 string).
        final int[] TypeHold = new int[1];
        final ArrayList[] ListHold = new ArrayList[1];
        final TElBoolean[] BooleanHold = new TElBoolean[1];
        final TElNumber[] NumberHold = new TElNumber[1];
        final TElString[] StringHold = new TElString[1];
        ((TElXPathNode) super.m_listChields.getItem(0)).getResult(Context, List, TypeHold, ListHold, BooleanHold, NumberHold, StringHold);
        first_Type = TypeHold[0];
        first_List = ListHold[0];
        first_Boolean = BooleanHold[0];
        first_Number = NumberHold[0];
        first_String = StringHold[0];
        // A NaN number still passes this check; only a null value, a NaN boolean or string, or an
        // unknown type fails it.
        if (!isValidOperand(first_Type, first_List, first_Boolean, first_Number, first_String))
        {
            freeOperand(first_List, first_Boolean, first_Number, first_String);
            result.m_bIsNaN = true;
            return result;
        }

        // Children [a, op, b, op, c] give a count of 5, so i takes 1 and 3; the operand for code i
        // is at i + 1.
        for (i = 1; i <= super.m_listChields.getCount() - 2; i += 2)
        {
            Code = ((Integer) super.m_listChields.getItem(i)).shortValue();
            ((TElXPathNode) super.m_listChields.getItem(i + 1)).getResult(Context, List, TypeHold, ListHold, BooleanHold, NumberHold, StringHold);
            second_Type = TypeHold[0];
            second_List = ListHold[0];
            second_Boolean = BooleanHold[0];
            second_Number = NumberHold[0];
            second_String = StringHold[0];
            if (!isValidOperand(second_Type, second_List, second_Boolean, second_Number, second_String))
            {
                freeOperand(first_List, first_Boolean, first_Number, first_String);
                freeOperand(second_List, second_Boolean, second_Number, second_String);
                result.m_bIsNaN = true;
                return result;
            }
            bValue = compareOperands(Code,
                                     first_Type, first_List, first_Boolean, first_Number, first_String,
                                     second_Type, second_List, second_Boolean, second_Number, second_String);
            // Both operands are freed here, and the left side is replaced below by a new boolean.
            freeOperand(first_List, first_Boolean, first_Number, first_String);
            freeOperand(second_List, second_Boolean, second_Number, second_String);
            // Left-associative: the boolean of this comparison is the left operand of the next.
            first_Type = 1;
            first_List = null;
            first_Number = null;
            first_String = null;
            first_Boolean = new TElBoolean();
            first_Boolean.m_bValue = bValue;
            first_Boolean.m_bIsNaN = false;
        }

        // After at least one operator the first_* slots hold the last comparison; a lone operand
        // is converted as boolean() does.
        if (first_Type == 0)
            result.m_bValue = first_List.getCount() > 0;
        else
            result.m_bValue = scalarToBoolean(first_Type, first_Boolean, first_Number, first_String);
        // This also frees the boolean created by the last loop pass.
        freeOperand(first_List, first_Boolean, first_Number, first_String);
        return result;
    }

    /**
     * Type codes are those getResult reports (0 to 3); any other code is invalid.
     */
    private static boolean isValidOperand(int iType, ArrayList lList, TElBoolean bBoolean, TElNumber nNumber, TElString sString)
    {
        boolean result = false;
        switch (iType)
        {
            case 0:
                result = lList != null;
                break;
            case 1:
                result = (bBoolean != null) && !bBoolean.isNaN();
                break;
            case 2:
                result = nNumber != null;
                break;
            case 3:
                result = (sString != null) && !sString.isNaN();
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * Null slots are skipped, so a whole operand can be passed even though its unused slots are
     * null.
     */
    private static void freeOperand(ArrayList lList, TElBoolean bBoolean, TElNumber nNumber, TElString sString)
    {
        if (lList != null)
            SBUtils.freeAndNil(new Object[] { lList });
        if (bBoolean != null)
            SBUtils.freeAndNil(new Object[] { bBoolean });
        if (nNumber != null)
            SBUtils.freeAndNil(new Object[] { nNumber });
        if (sString != null)
            SBUtils.freeAndNil(new Object[] { sString });
    }

    /**
     * '=' passes when the values are equal, '!=' when they are not.
     */
    private static boolean applyOperator(short Code, boolean bEqual)
    {
        boolean result;
        // Any code other than eetUnequal is treated as '='.
        if (Code == SBXMLPath.eetUnequal)
            result = !bEqual;
        else
            result = bEqual;
        return result;
    }

    /**
     * NaN is equal to nothing, so '=' with a NaN side is false and '!=' is true.
     */
    private static boolean numbersEqual(TElNumber nValue1, TElNumber nValue2)
    {
        boolean result = false;
        if (nValue1.isNaN() || nValue2.isNaN())
            result = false;
        else
            result = nValue1.getReal() == nValue2.getReal();
        return result;
    }

    /**
     * Returns the node's string-value and frees the temporary TElString.
     */
    private String nodeStringValue(TElXMLDOMNode Node)
    {
        String result = "";
        TElString sValue = string_func(Node);
        result = sValue.getValue();
        SBUtils.freeAndNil(new Object[] { sValue });
        sValue = null;
        return result;
    }

    /**
     * boolean() of a scalar: a number is true unless it is zero or NaN, a string unless it is empty.
     */
    private boolean scalarToBoolean(int iType, TElBoolean bBoolean, TElNumber nNumber, TElString sString)
    {
        // Type 0 has no case and yields false; callers convert node-sets before calling this.
        boolean result = false;
        TElBoolean bValue = null;
        switch (iType)
        {
            case 1:
                result = bBoolean.getValue();
                break;
            case 2:
                bValue = boolean_func(nNumber);
                result = bValue.getValue();
                SBUtils.freeAndNil(new Object[] { bValue });
                bValue = null;
                break;
            case 3:
                bValue = boolean_func(sString);
                result = bValue.getValue();
                SBUtils.freeAndNil(new Object[] { bValue });
                bValue = null;
                break;
        }
        return result;
    }

    /**
     * XPath 1.0 comparison of two evaluated operands. A node-set on either side is compared
     * existentially; otherwise a boolean side makes both booleans, else a number side makes both
     * numbers, else both are compared as strings.
     */
    private boolean compareOperands(short Code,
                                    int first_Type, ArrayList first_List, TElBoolean first_Boolean, TElNumber first_Number, TElString first_String,
                                    int second_Type, ArrayList second_List, TElBoolean second_Boolean, TElNumber second_Number, TElString second_String)
    {
        boolean result = false;
        int j = 0;
        int k = 0;
        String sValue = "";
        TElNumber nValue = null;
        TElNumber nFirst = null;
        TElNumber nSecond = null;
        TElBoolean bValue = null;

        if ((first_Type == 0) && (second_Type == 0))
        {
            // Node-set against node-set: true when some pair of string-values passes.
            FOR1lbl:
            for (j = 0; j <= first_List.getCount() - 1; j++)
            {
                sValue = nodeStringValue((TElXMLDOMNode) first_List.getItem(j));
                for (k = 0; k <= second_List.getCount() - 1; k++)
                {
                    // The inner string-values are fetched again for every outer node, so 3 by 4
                    // nodes can take 12 comparisons. '!=' passes as soon as any pair differs, even
                    // when the two sets share a value.
                    if (applyOperator(Code, system.fpc_unicodestr_compare_equal(sValue, nodeStringValue((TElXMLDOMNode) second_List.getItem(k))) == 0))
                    {
                        result = true;
                        break FOR1lbl;
                    }
                }
            }
            return result;
        }

        // Both operators are symmetric, so a node-set on the right is moved to the left.
        if (second_Type == 0)
            return compareOperands(Code,
                                   second_Type, second_List, second_Boolean, second_Number, second_String,
                                   first_Type, first_List, first_Boolean, first_Number, first_String);

        if (first_Type == 0)
        {
            switch (second_Type)
            {
                case 1:
                    // Node-set against boolean: boolean(node-set) is compared.
                    bValue = boolean_func(first_List);
                    // boolean() of a node-set is true exactly when it is non-empty.
                    result = applyOperator(Code, bValue.getValue() == second_Boolean.getValue());
                    SBUtils.freeAndNil(new Object[] { bValue });
                    bValue = null;
                    break;
                case 2:
                    // Node-set against number: some node whose number(string-value) passes.
                    for (j = 0; j <= first_List.getCount() - 1; j++)
                    {
                        nValue = number_func((TElXMLDOMNode) first_List.getItem(j));
                        // A node whose text is not numeric gives NaN, which fails '=' and passes
                        // '!='.
                        result = applyOperator(Code, numbersEqual(nValue, second_Number));
                        SBUtils.freeAndNil(new Object[] { nValue });
                        nValue = null;
                        // Stops at the first node that passes; nValue is already freed.
                        if (result)
                            break;
                    }
                    break;
                case 3:
                    // Node-set against string: some node whose string-value passes.
                    for (j = 0; j <= first_List.getCount() - 1; j++)
                    {
                        sValue = nodeStringValue((TElXMLDOMNode) first_List.getItem(j));
                        if (applyOperator(Code, system.fpc_unicodestr_compare_equal(sValue, second_String.getValue()) == 0))
                        {
                            result = true;
                            break;
                        }
                    }
                    break;
            }
            return result;
        }

        // Boolean takes precedence over number: true() = 1 compares true with true, while "5" = 5
        // compares as numbers.
        if ((first_Type == 1) || (second_Type == 1))
        {
            result = applyOperator(Code, scalarToBoolean(first_Type, first_Boolean, first_Number, first_String) == scalarToBoolean(second_Type, second_Boolean, second_Number, second_String));
        }
        else if ((first_Type == 2) || (second_Type == 2))
        {
            // Only converted strings are new objects and freed here; a number operand is used as
            // it is.
            nFirst = first_Number;
            if (first_Type == 3)
                nFirst = number_func(first_String);
            nSecond = second_Number;
            if (second_Type == 3)
                nSecond = number_func(second_String);
            result = applyOperator(Code, numbersEqual(nFirst, nSecond));
            // Only objects made by number_func are freed; original number operands belong to the
            // caller.
            if (first_Type == 3)
                SBUtils.freeAndNil(new Object[] { nFirst });
            nFirst = null;
            if (second_Type == 3)
                SBUtils.freeAndNil(new Object[] { nSecond });
            nSecond = null;
        }
        else
        {
            // Only strings remain here, and compare_equal returns 0 when they are equal.
            result = applyOperator(Code, system.fpc_unicodestr_compare_equal(first_String.getValue(), second_String.getValue()) == 0);
        }
        return result;
    }

    /**
     * Unlike the XPath constructor, this leaves m_iNodeType at its default.
     */
    public TElEqualityExprNode()
    {
    }

    /**
     * Empty; the static block calls it when the class loads.
     */
    public static void fpc_init_typed_consts_helper()
    {
    }
}
