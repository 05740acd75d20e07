/*
 * Parses a predicate suffix such as "[expr][expr]" into one node whose children are the parsed
 * bracket groups, one child per group, and then uses those children as successive filters over a
 * node list. createNode scans the text while tracking quotes and bracket depth, and hands the
 * trimmed inner text of each group to TElOrExprNode.createNode. It returns null if any group fails
 * to parse or if text is left over. getResList runs the children in order, each over the output of
 * the previous one, so a positional test in a later group counts positions in the already filtered
 * list. Intermediate lists and evaluation results are released with SBUtils helpers as soon as
 * they have been read.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.system;

public class TElPredicateNode extends TElXPathNode
{
    static
    {
        fpc_init_typed_consts_helper();
    }

    public TElPredicateNode(TElXPath XPath)
    {
        super(XPath);
        // getResList switches on each child's m_iNodeType, as the code below does, so this node is
        // tagged pntPredicate for code that dispatches on it in the same way.
        super.m_iNodeType = SBXMLPath.pntPredicate;
    }

    public static TElXPathNode createNode(Class<? extends TElPredicateNode> c,  String sQuery, TElXPath XPath)
    {
        final char ctOpenSquareBacket = '[';
        final char ctCloseSquareBacket = ']';
        final char ctQuotationMark = '"';
        final char sngQuotationMark = '\'';
        TElXPathNode result;
        String sOrExpr;
        int i;
        int iStringQuotationStart;
        int iStringDoubleQuotationStart;
        int iSquareBacketCount;
        int iStart;
        TElXPathNode Node;

        sOrExpr = "";
        result = null;
        // Positions are 1-based throughout, so charAt(i - 1) reads the i-th character; text
        // shorter than two characters cannot hold both an opening and a closing bracket.
        if (((SBXMLPath.elLength(sQuery) >= 2) && (sQuery.charAt((1) - 1) == ctOpenSquareBacket)))
        {
            // A value of -1 means the scan is not inside that kind of quote; while one kind is
            // open, only its matching closing mark is checked, so brackets and the other quote
            // kind inside it are skipped.
            iStringQuotationStart = -1;
            iStringDoubleQuotationStart = -1;
            iSquareBacketCount = 0;
            // iStart points at the opening bracket of the current group and the copy below starts
            // one past it, so each group is expected to begin exactly where the previous one
            // ended.
            iStart = 1;
            Node = null;
            result = null;
            // Each top-level [...] group becomes one child; brackets inside quoted text are ignored
            for (i = 1; i <= SBXMLPath.elLength(sQuery); i++)
            {
                if (iStringQuotationStart == -1)
                {
                    if (iStringDoubleQuotationStart == -1)
                    {
                        switch (sQuery.charAt(i - 1))
                        {
                            case ctCloseSquareBacket:
                                iSquareBacketCount--;
                                // Only a closing bracket that brings the depth back to zero ends a
                                // group, so nested brackets such as "[a[1]]" stay inside one
                                // expression.
                                if (iSquareBacketCount == 0)
                                {
                                    // Trace for "[1][@a]": the first ']' is at i = 3 with iStart =
                                    // 1, so the copy takes 3 - 1 - 1 = 1 character from position
                                    // 2, giving "1"; the second is at i = 7 with iStart = 4, so it
                                    // takes 2 characters from position 5, giving "@a".
                                    sOrExpr = cutSpaceTail(c, cutSpaceHead(c, SBXMLPath.xElCopy(sQuery, iStart + 1, i - iStart - 1)));
                                    Node = TElOrExprNode.createNode(TElOrExprNode.class, sOrExpr, XPath);
                                    // A group that does not parse invalidates the whole predicate:
                                    // the node built so far is destroyed together with its
                                    // children, and null is returned at once.
                                    if (Node == null)
                                    {
                                        destroyNode(c, result);
                                        result = null;
                                        return (result);
                                    }
                                    else
                                    {
                                        // The predicate node is created only when the first group
                                        // parses, so result is still null here if that first group
                                        // fails.
                                        if (result == null)
                                            result = new TElPredicateNode(XPath);
                                        result.m_listChields.add(Node);
                                    }
                                    // Moves past the ']' so that the next group's '[' is expected
                                    // at i + 1.
                                    iStart = i + 1;
                                }
                                break;
                            case ctOpenSquareBacket:
                                iSquareBacketCount++;
                                break;
                            case sngQuotationMark:
                                iStringQuotationStart = i;
                                break;
                            case ctQuotationMark:
                                iStringDoubleQuotationStart = i;
                                break;
                            default:
                                break;
                        }
                    }
                    else
                    {
                        if (sQuery.charAt(i - 1) == ctQuotationMark)
                            iStringDoubleQuotationStart = -1;
                    }
                }
                else
                {
                    if (sQuery.charAt(i - 1) == sngQuotationMark)
                        iStringQuotationStart = -1;
                }
            }
            // If the text does not end with the closing bracket of a complete group, the parsed
            // children are discarded and null is returned; for "[a]x", iStart ends at 4 rather
            // than 5, and an unclosed quote or bracket also leaves iStart short.
            if (SBXMLPath.elLength(sQuery) + 1 != iStart)
            {
                destroyNode(c, result);
                result = null;
            }
            // The last copied expression text goes through a one-element array so
            // SBUtils.releaseString can reset it; result is not affected.
            String[] sOrExprBox1 = new String[1];
            system.fpc_initialize_array_unicodestring(sOrExprBox1, 0);
            sOrExprBox1[0] = sOrExpr;
            SBUtils.releaseString(sOrExprBox1);
            sOrExpr = sOrExprBox1[0];
        }
        return (result);
    }

    /**
     * Filters List through each child in turn and returns the nodes that pass every child. With no
     * children the same List object is returned; otherwise a new list is returned and List itself
     * is never freed here.
     */
    public final ArrayList getResList(ArrayList List)
    {
        ArrayList result;
        int i, j;
        ArrayList ResList;
        ArrayList SourceList;
        TElNumber Number;
        TElBoolean Bool;
        ArrayList InList;
        ArrayList OuTElList;
        int iType;
        TElString sString;
        TElNumber nNumber;
        TElBoolean bBoolean;
        ArrayList lList;

        Number = null;
        Bool = null;
        InList = null;
        OuTElList = null;
        iType = 0;
        sString = null;
        nNumber = null;
        bBoolean = null;
        lList = null;
        // ResList is replaced on every pass, and after the loop it holds the nodes that survived
        // the last child.
        ResList = List;
        for (j = 0; j <= super.m_listChields.getCount() - 1; j++)
        {
            SourceList = ResList;
            // The next pass reads from this list, which keeps source order; each case adds only
            // the item at the current i, so a node is added at most once per pass.
            ResList = new ArrayList();
            for (i = 0; i <= SourceList.getCount() - 1; i++)
            {
                switch (((TElXPathNode) super.m_listChields.getItem(j)).m_iNodeType)
                {
                    case SBXMLPath.pntUnionExpr:
                    case SBXMLPath.pntPathExpr:
                    case SBXMLPath.pntFilterExpr:
                    case SBXMLPath.pntAbsoluteLocationPath:
                    case SBXMLPath.pntRelativeLocationPath:
                        // Path-like children are evaluated with the current node alone as input,
                        // and the node is kept when the expression selects at least one node, as
                        // in "[child]".
                        InList = new ArrayList();
                        InList.add(SourceList.getItem(i));
                        OuTElList = ((TElXPathNode) super.m_listChields.getItem(j)).getResultList(InList);
                        if (OuTElList != null && OuTElList.getCount() > 0)
                            ResList.add(SourceList.getItem(i));
                        // Each freeAndNil call goes through a one-element Object array so the
                        // callee can free the object and reset the slot; the slot is then copied
                        // back into the local.
                        Object[] listBox1 = new Object[1];
                        listBox1[0] = OuTElList;
                        SBUtils.freeAndNil(listBox1);
                        OuTElList = (ArrayList) listBox1[0];
                        Object[] listBox2 = new Object[1];
                        listBox2[0] = InList;
                        SBUtils.freeAndNil(listBox2);
                        InList = (ArrayList) listBox2[0];
                        break;
                    case SBXMLPath.pntOrExpr:
                    case SBXMLPath.pntAndExpr:
                    case SBXMLPath.pntEqualityExpr:
                    case SBXMLPath.pntRelationalExpr:
                        // Boolean-valued children receive the current node and the whole current
                        // list, and the node is kept only when the result exists, is not NaN and
                        // is true.
                        Bool = ((TElXPathNode) super.m_listChields.getItem(j)).getResultBoolean((TElXMLDOMNode) SourceList.getItem(i), SourceList);
                        if (Bool != null && !Bool.isNaN() && Bool.getValue())
                            ResList.add(SourceList.getItem(i));
                        Object[] boolBox1 = new Object[1];
                        boolBox1[0] = Bool;
                        SBUtils.freeAndNil(boolBox1);
                        Bool = (TElBoolean) boolBox1[0];
                        break;
                    case SBXMLPath.pntVariableReference:
                    case SBXMLPath.pntFunctionCall:
                        // Variable references and function calls report through out-parameters:
                        // typeBox selects which of the list, boolean, number or string slots the
                        // switch below reads.
                        if ((((TElXPathNode) super.m_listChields.getItem(j)).m_iNodeType != SBXMLPath.pntFunctionCall))
                        {
                            TElXPathNode item = (TElVariableReferenceNode) super.m_listChields.getItem(j);
                            TElXMLDOMNode item1 = (TElXMLDOMNode) SourceList.getItem(i);
                            // Current values are passed in and copied back, so iType and the slots
                            // carry over from one node and child to the next; each case below
                            // frees the slot it used.
                            int[] typeBox = new int[1];
                            typeBox[0] = iType;
                            ArrayList[] listBox = new ArrayList[1];
                            listBox[0] = lList;
                            TElBoolean[] boolBox = new TElBoolean[1];
                            boolBox[0] = bBoolean;
                            TElNumber[] numberBox = new TElNumber[1];
                            numberBox[0] = nNumber;
                            TElString[] stringBox = new TElString[1];
                            stringBox[0] = sString;
                            item.getResult(item1, SourceList, typeBox, listBox, boolBox, numberBox, stringBox);
                            iType = typeBox[0];
                            lList = listBox[0];
                            bBoolean = boolBox[0];
                            nNumber = numberBox[0];
                            sString = stringBox[0];
                        }
                        else
                        {
                            TElXPathNode item = (TElFunctionCallNode) super.m_listChields.getItem(j);
                            TElXMLDOMNode item1 = (TElXMLDOMNode) SourceList.getItem(i);
                            int[] typeBox = new int[1];
                            typeBox[0] = iType;
                            ArrayList[] listBox = new ArrayList[1];
                            listBox[0] = lList;
                            TElBoolean[] boolBox = new TElBoolean[1];
                            boolBox[0] = bBoolean;
                            TElNumber[] numberBox = new TElNumber[1];
                            numberBox[0] = nNumber;
                            TElString[] stringBox = new TElString[1];
                            stringBox[0] = sString;
                            item.getResult(item1, SourceList, typeBox, listBox, boolBox, numberBox, stringBox);
                            iType = typeBox[0];
                            lList = listBox[0];
                            bBoolean = boolBox[0];
                            nNumber = numberBox[0];
                            sString = stringBox[0];
                        }
                        switch (iType)
                        {
                            case 3:
                                // The string branch dereferences sString without a null check, so
                                // getResult must set it when reporting type 3. A non-empty string
                                // keeps the node.
                                if (!sString.isNaN() && SBXMLPath.elLength(sString.getValue()) > 0)
                                    ResList.add(SourceList.getItem(i));
                                Object[] stringBox1 = new Object[1];
                                stringBox1[0] = sString;
                                SBUtils.freeAndNil(stringBox1);
                                sString = (TElString) stringBox1[0];
                                break;
                            // A number result acts as a position test: over three nodes, a value
                            // of 2 keeps only the node at i = 1, while 0, 4 or 2.5 keep none.
                            case 2:
                                if ((nNumber != null && !(nNumber.m_bIsNaN) && nNumber.isInteger() && nNumber.getInteger() - 1 < SourceList.getCount()) && ((nNumber.getInteger() - 1 >= 0) && ((nNumber.getInteger() - 1 == i))))
                                    ResList.add(SourceList.getItem(nNumber.getInteger() - 1));

                                Object[] numberBox1 = new Object[1];
                                numberBox1[0] = nNumber;
                                SBUtils.freeAndNil(numberBox1);
                                nNumber = (TElNumber) numberBox1[0];
                                break;
                            // A boolean result keeps the node only when it is present, not NaN and
                            // true.
                            case 1:
                                if (bBoolean != null && !(bBoolean.isNaN()) && bBoolean.getValue())
                                    ResList.add(SourceList.getItem(i));
                                Object[] boolBox2 = new Object[1];
                                boolBox2[0] = bBoolean;
                                SBUtils.freeAndNil(boolBox2);
                                bBoolean = (TElBoolean) boolBox2[0];
                                break;
                            // A node-set result keeps the node when it is non-empty; the list is
                            // freed only when one was returned.
                            case 0:
                                if (lList != null && lList.getCount() > 0)
                                    ResList.add(SourceList.getItem(i));

                                if (lList != null)
                                {
                                    Object[] listBox3 = new Object[1];
                                    listBox3[0] = lList;
                                    SBUtils.freeAndNil(listBox3);
                                    lList = (ArrayList) listBox3[0];
                                }
                                break;
                            // Any other reported type leaves the node out of ResList.
                            default:
                                break;
                        }
                        break;
                    case SBXMLPath.pntLiteral:
                        // A bare literal is true when it is not empty, and then keeps every node.
                        if (SBXMLPath.elLength(((TElLiteralNode) super.m_listChields.getItem(j)).sLiteral) > 0)
                            ResList.add(SourceList.getItem(i));
                        break;
                    case SBXMLPath.pntAdditiveExpr:
                    case SBXMLPath.pntMultiplicativeExpr:
                    case SBXMLPath.pntUnaryExpr:
                    case SBXMLPath.pntNumber:
                        // Numeric expressions use the same position rule as type 2; in "[@id][2]"
                        // the second group counts positions in the list left by the first group,
                        // not in the original List.
                        Number = ((TElXPathNode) super.m_listChields.getItem(j)).getResultNumber((TElXMLDOMNode) SourceList.getItem(i), SourceList);
                        if ((Number != null && !(Number.m_bIsNaN) && Number.isInteger() && Number.getInteger() - 1 < SourceList.getCount()) && ((Number.getInteger() - 1 >= 0) && ((Number.getInteger() - 1 == i))))
                            ResList.add(SourceList.getItem(Number.getInteger() - 1));
                        Object[] numberBox1 = new Object[1];
                        numberBox1[0] = Number;
                        SBUtils.freeAndNil(numberBox1);
                        Number = (TElNumber) numberBox1[0];
                        break;
                    default:
                        // A child of any other type cannot be evaluated as a predicate, so
                        // filtering stops with an error.
                        throw (new EElXMLPathError(725082, "Invalid node type"));
                }
            }
            // Intermediate lists from earlier children are freed once filtered, but the caller's
            // List is never freed.
            if (List != SourceList)
            {
                Object[] listBox = new Object[1];
                listBox[0] = SourceList;
                SBUtils.freeAndNil(listBox);
                SourceList = (ArrayList) listBox[0];
            }
        }
        result = ResList;
        return result;
    }

    public TElPredicateNode()
    {
    }

    public static void fpc_init_typed_consts_helper()
    {
    }
}
