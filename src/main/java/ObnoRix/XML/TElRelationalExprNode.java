/*
 * Builds and evaluates relational comparison nodes (<, >, <=, >=) of an XPath expression tree.
 * createNode scans a query for those operators outside quotes and brackets, turns the text between
 * them into additive-expression nodes, and stores the children alternately as operand, Integer
 * operator code, operand. When no such operator is found, createNode returns the single additive
 * node itself, so relational nodes built by createNode always hold at least two operands.
 * getResBoolean walks that alternating list, evaluating operands through getResult and comparing
 * adjacent ones as numbers. Destroy relies on the same layout, destroying only the even-index
 * children.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.system;

public class TElRelationalExprNode extends TElXPathNode 
{
    static {
        // The helper called here has an empty body, so this initializer does no work beyond the
        // call.
        fpc_init_typed_consts_helper();
    }
    
    public TElRelationalExprNode(TElXPath XPath)
    {
        super(XPath);
        // Tags the node as a relational expression. createNode builds its nodes through this
        // constructor.
        super.m_iNodeType = SBXMLPath.pntRelationalExpr;
    }

    @Override
    public void Destroy() {
        int i;
        // A step of 2 visits indices 0, 2, 4 and so on, which hold the operand nodes. Odd indices
        // hold Integer operator codes, which are not nodes and must not be cast or destroyed. For
        // example, [a, retLess, b] destroys a and b only.
        for (i = 0; super.m_listChields.getCount() > i; i+=2) {
            TElXPathNode.destroyNode(getClass(), ((TElXPathNode) super.m_listChields.getItem(i)));
        }
        // Clearing afterwards drops the Integer codes and the already destroyed operand references
        // before the superclass teardown runs.
        super.m_listChields.clear(); 
        super.Destroy();
    }
    
    /**
     * Positions are 1-based to match SBXMLPath.elLength and xElCopy, so the character at i is read
     * as charAt(i - 1). nodeClass is only passed on to the trim and destroy helpers. If any
     * operand text fails to parse, every node built so far is discarded and null is returned.
     */
    public static TElXPathNode createNode(Class<? extends TElRelationalExprNode> nodeClass, final String sQuery, TElXPath XPath) {
        String sAdditiveExpr = "";
        TElXPathNode result = null;
        int i = 0, iStart = 0, nStringQuotationStart = 0, nStringDoubleQuotationStart = 0, nBacketCount = 0, nSquareBacketCount = 0;
        // iStart is the 1-based position where the text of the current operand begins. It moves
        // past each operator once that operator is accepted.
        iStart = 1;
        // A value of -1 means the scan is not inside a quoted literal. Otherwise the field holds
        // the position of the opening quote.
        nStringQuotationStart = -1;
        nStringDoubleQuotationStart = -1;
        nBacketCount = 0;
        nSquareBacketCount = 0;
        result = null;
        
        FOR1lbl:
        for (i = 1; i <= SBXMLPath.elLength(sQuery); ++i) {
            // Inside a single-quoted literal, every character is skipped until the matching
            // closing quote. A '<' inside a string such as 'a<b' is therefore never taken as an
            // operator.
            if (nStringQuotationStart != -1) {
                if (sQuery.charAt(i - 1) == 39  )
                    nStringQuotationStart = -1;
                continue FOR1lbl;
            }
            // Double-quoted literals are skipped the same way. Each kind of literal is closed only
            // by its own quote character, so the other kind of quote may appear inside it.
            if (nStringDoubleQuotationStart != -1) {
                if (sQuery.charAt(i - 1) == 34  )
                    nStringDoubleQuotationStart = -1;
                continue FOR1lbl;
            }
            
            switch (sQuery.charAt(i -1)) {
                case '>':
                case '<':
                {
                    // An operator splits the query only when at least one character lies between
                    // iStart and it, so a leading '<' stays inside the operand. The operator must
                    // also leave one more character after it, or two when that next character is
                    // '='. Both bracket depths must be zero, so comparisons inside predicates or
                    // function arguments stay in their operand. For example, in "a<" the '<' is at
                    // i=2 with length 2, both length tests fail, and the whole text goes to the
                    // tail node.
                    if (i - iStart + 1 > 1 && ((SBXMLPath.elLength(sQuery) - 1 > i || (SBXMLPath.elLength(sQuery) > i && sQuery.charAt(i + 1 - 1) != '=')) && nBacketCount == 0 && nSquareBacketCount == 0))
                    {
                        // The operand runs from iStart up to the character before the operator and
                        // is trimmed on both sides.
                        sAdditiveExpr = TElXPathNode.cutSpaceHead(nodeClass, TElXPathNode.cutSpaceTail(nodeClass, SBXMLPath.xElCopy(sQuery, iStart, i - iStart)));
                        
                        // The relational node is created lazily, at the first accepted operator,
                        // so a query with no operator never allocates one.
                        if (result == null) result = new TElRelationalExprNode(XPath);
                        TElXPathNode Node1 = TElAdditiveExprNode.createNode(TElAdditiveExprNode.class, sAdditiveExpr, XPath);
                        if (Node1 != null)
                        {
                            result.m_listChields.add(Node1);
                            // charAt(i) is the character just after the operator, because a
                            // 0-based index of i equals the 1-based position i+1. The length test
                            // above guarantees that this character exists.
                            if (sQuery.charAt(i + 1 - 1) != '=')
                                if (sQuery.charAt(i - 1) != '>')
                                    result.m_listChields.add(Integer.valueOf(SBXMLPath.retLess));
                                else
                            result.m_listChields.add(Integer.valueOf(SBXMLPath.retAdvance));
                            else
                            {
                                if (sQuery.charAt(i - 1) != '>')
                                result.m_listChields.add(Integer.valueOf(SBXMLPath.retLessOrEqual));
                                else
                                result.m_listChields.add(Integer.valueOf(SBXMLPath.retAdvanceOrEqual));
                                // This skips the '=' of "<=" or ">=" so that it is not scanned as
                                // part of the next operand.
                                ++i;
                            } 
                            // i now points past the operator. After "<=", a further '=' directly
                            // following it is also skipped by the next test.
                            ++i;
                            if (i <= SBXMLPath.elLength(sQuery) && sQuery.charAt(i - 1) == '=')
                                ++i;
                            // Worked example "a<=b": '<' is at i=2 and is followed by '=', so
                            // retLessOrEqual is stored and i moves to 4. iStart becomes 4, and the
                            // tail copy later yields "b".
                            iStart = i;
                            // the loop increment brings i back to iStart, so that character is scanned too
                            --i;
                        }
                        else
                        {
                            // If an operand fails to parse, the operands and operators collected
                            // so far are discarded and the whole parse yields null.
                            TElXPathNode.destroyNode(nodeClass, result);
                            result = null;
                            return result;
                        } 
                    } 
                    break;
                }
                case'(':
                {
                    ++nBacketCount;
                    break;
                }
                case')':
                {
                    --nBacketCount;
                    break;
                }
                case'[':
                {
                    ++nSquareBacketCount;
                    break;
                }
                case']':
                {
                    --nSquareBacketCount;
                    break;
                }
                case'"':
                {
                    nStringDoubleQuotationStart = i;
                    break;
                    
                }
                case((char) 39):
                {
                    nStringQuotationStart = i;
                    break;
                }
            }
        }
        
        // After the loop, i is length+1, so a copy length of i - iStart takes the rest of the
        // query. Only leading spaces are cut here. For "a < b", iStart is 4 and i is 6, so " b" is
        // copied and becomes "b".
        sAdditiveExpr = TElXPathNode.cutSpaceHead(nodeClass, SBXMLPath.xElCopy(sQuery, iStart, i - iStart));
        final TElXPathNode Node1 = TElAdditiveExprNode.createNode(TElAdditiveExprNode.class, sAdditiveExpr, XPath);
        if (Node1 != null) {
            // If no operator was accepted, result is still null and the additive node is returned
            // directly. The caller then receives that node in place of a relational node.
            if (result == null) result = Node1;
            else
                result.m_listChields.add(Node1);
            
            String[] strHolder1 = new String[1];
            system.fpc_initialize_array_unicodestring(strHolder1, 0);
            strHolder1[0] = sAdditiveExpr;
            SBUtils.releaseString(strHolder1);
            sAdditiveExpr = strHolder1[0];
        }
        else
        {
            // If the tail operand fails to parse, any relational node already holding earlier
            // operands is discarded.
            TElXPathNode.destroyNode(nodeClass, result);
            result = null;
        } 
        return result;
    }
    
    /**
     * Evaluates a chain such as a < b < c pairwise, (a < b) and then (b < c), over adjacent
     * operands. The result starts as true and stays true only while every compared pair passes.
     * Evaluation stops at the first false or NaN comparison. A node-set side passes when some of
     * its nodes passes, so an empty node-set makes the pair false.
     */
    public final TElBoolean getResBoolean(TElXMLDOMNode Context, ArrayList List) {
        int second_Type;
        ArrayList second_List;
        TElBoolean second_Boolean;
        TElNumber second_Number;
        TElString second_String;
        TElBoolean result;
        TElXPathNode nextOperand, firstOperand;
        int i = 0, j = 0, k = 0;
        int first_Type;
        ArrayList first_List;
        TElBoolean first_Boolean;
        TElNumber first_Number;
        TElString first_String;
        first_Type = 0;
        first_List = null;
        first_Boolean = null;
        first_Number = null;
        first_String = null;
        second_Type = 0;
        second_List = null;
        second_Boolean = null;
        second_Number = null;
        second_String = null;
        result = new TElBoolean();
        result.m_bValue = true;
        result.m_bIsNaN = false;
        
        // Child 0 is evaluated once, before the loop. Each later operand becomes the left side by
        // reassignment at the end of a passing pair, not by being evaluated again.
        firstOperand = (TElXPathNode) super.m_listChields.getItem(0);
        // The one-element arrays serve as out parameters for getResult. The values are read back
        // into the locals right after the call.
        final int[] first_TypeHold = new int[1];
        first_TypeHold[0] = first_Type;
        final ArrayList[] first_ListHold = new ArrayList[1];
        first_ListHold[0] = first_List;
        final TElBoolean[] first_BooleanHold = new TElBoolean[1];
        first_BooleanHold[0] = first_Boolean;
        final TElNumber[] first_NumberHold = new TElNumber[1];
        first_NumberHold[0] = first_Number;
        final TElString[] first_StringHold = new TElString[1];
        first_StringHold[0] = first_String;
        firstOperand.getResult(Context, List, first_TypeHold, first_ListHold, first_BooleanHold, first_NumberHold, first_StringHold);
        first_Type = first_TypeHold[0];
        first_List = first_ListHold[0];
        first_Boolean = first_BooleanHold[0];
        first_Number = first_NumberHold[0];
        first_String = first_StringHold[0];
        
        FOR1lbl:
        for (i = 1; i <= super.m_listChields.getCount() - 2; i+=2) {
            nextOperand = (TElXPathNode) super.m_listChields.getItem(i + 1);
            final int[] second_TypeHold = new int[1];
            second_TypeHold[0] = second_Type;
            final ArrayList[] second_ListHold = new ArrayList[1];
            second_ListHold[0] = second_List;
            final TElBoolean[] second_BooleanHold = new TElBoolean[1];
            second_BooleanHold[0] = second_Boolean;
            final TElNumber[] second_NumberHold = new TElNumber[1];
            second_NumberHold[0] = second_Number;
            final TElString[] second_StringHold = new TElString[1];
            second_StringHold[0] = second_String;
            nextOperand.getResult(Context, List, second_TypeHold, second_ListHold, second_BooleanHold, second_NumberHold, second_StringHold);
            second_Type = second_TypeHold[0];
            second_List = second_ListHold[0];
            second_Boolean = second_BooleanHold[0];
            second_Number = second_NumberHold[0];
            second_String = second_StringHold[0];
            
            // value types: 0 node-set, 1 boolean, 2 number, 3 string
            if (first_Type != 0) {
                // A number (type 2) is used as it is. A boolean or string is converted into a new
                // TElNumber, which is freed at the end of the pair. A node-set left side is not
                // converted here.
                switch (first_Type) {
                    case 1:
                    {
                        first_Number = number_func(first_Boolean);
                        break;
                    }
                    case 3:
                    {
                        first_Number = number_func(first_String);
                        break;
                    }
                }
                if (second_Type != 0) {
                    switch (second_Type) {
                        case 1:
                        {
                            second_Number = number_func(second_Boolean);
                            break;
                        }
                        case 3:
                        {
                            second_Number = number_func(second_String);
                            break;
                        }
                    }
                    // With two scalars, a NaN on either side makes the pair false and ends the
                    // whole chain at once. This exit skips the per-type cleanup below, so the
                    // final cleanup after the loop frees the left side's values.
                    if (first_Number.isNaN() || second_Number.isNaN()) {
                        if (second_Type == 1 || second_Type == 3) {
                            Object[] holder = new Object[1];
                            holder[0] = second_Number;
                            SBUtils.freeAndNil(holder);
                            second_Number = (TElNumber) holder[0];
                        }
                        result.m_bValue = false;
                        break FOR1lbl;
                    }
                    // Operator codes are stored as Integer and switched on as short. Each test
                    // sets false when the opposite relation holds, so retLess gives true only when
                    // first < second. For example, with first 3 and second 5, the test 5 <= 3 is
                    // false, so the pair is true.
                    switch (((Integer) super.m_listChields.getItem(i)).shortValue()) {
                        case SBXMLPath.retLess:
                        {
                            if (second_Number.getReal() <= first_Number.getReal())
                                result.m_bValue = false;
                            else
                                result.m_bValue = true;
                            break;
                        }
                        // retAdvance is true only when first > second. For example, with first 3
                        // and second 5, the test 5 >= 3 is true, so the pair is false.
                        case SBXMLPath.retAdvance:
                        {
                            if (second_Number.getReal() >= first_Number.getReal())
                                result.m_bValue = false;
                            else
                                result.m_bValue = true;
                            break;
                        }
                        // retLessOrEqual is true when first <= second, and retAdvanceOrEqual below
                        // is true when first >= second. NaN values never reach these tests.
                        case SBXMLPath.retLessOrEqual:
                        {
                            if (second_Number.getReal() < first_Number.getReal())
                                result.m_bValue = false;
                            else
                                result.m_bValue = true;
                            break;
                        }
                        case SBXMLPath.retAdvanceOrEqual:
                        {
                            if (second_Number.getReal() > first_Number.getReal())
                                result.m_bValue = false;
                            else
                                result.m_bValue = true;
                            break;
                        }
                    }
                    // Only a number converted from a boolean or string is freed here. A type 2
                    // number is the operand's own value, and it is either handed on as the next
                    // left side or freed by the type switch below.
                    if (second_Type == 1 || second_Type == 3) {
                        Object[] holder = new Object[1];
                        holder[0] = second_Number;
                        SBUtils.freeAndNil(holder);
                        second_Number = (TElNumber) holder[0];
                    }
                } else {
                    // Scalar against node-set: some node's number must pass. The loop stops at
                    // the first passing node; NaN nodes fail.
                    result.m_bValue = false;
                    // An empty right node-set never enters this loop, so the pair stays false.
                    for (k = 0; k <= second_List.getCount() - 1; ++k) {
                        // Each node's number is made fresh and freed before the next node is
                        // tried.
                        second_Number = number_func((TElXMLDOMNode) second_List.getItem(k));
                        if (first_Number.isNaN() || second_Number.isNaN()) {
                            Object[] holder = new Object[1];
                            holder[0] = second_Number;
                            SBUtils.freeAndNil(holder);
                            second_Number = (TElNumber) holder[0];
                            result.m_bValue = false;
                            continue;
                        }
                        switch (((Integer) super.m_listChields.getItem(i)).shortValue()) {
                            case SBXMLPath.retLess:
                            {
                                if (second_Number.getReal() <= first_Number.getReal())
                                    result.m_bValue = false;
                                else
                                    result.m_bValue = true;
                                break;
                            }
                            case SBXMLPath.retAdvance:
                            {
                                if (second_Number.getReal() >= first_Number.getReal())
                                    result.m_bValue = false;
                                else
                                    result.m_bValue = true;
                                break;
                            }
                            case SBXMLPath.retLessOrEqual:
                            {
                                if (second_Number.getReal() < first_Number.getReal())
                                    result.m_bValue = false;
                                else
                                    result.m_bValue = true;
                                break;
                            }
                            case SBXMLPath.retAdvanceOrEqual:
                            {
                                if (second_Number.getReal() > first_Number.getReal())
                                    result.m_bValue = false;
                                else
                                    result.m_bValue = true;
                                break;
                            }
                        }
                        Object[] holder = new Object[1];
                        holder[0] = second_Number;
                        SBUtils.freeAndNil(holder);
                        second_Number = (TElNumber) holder[0];
                        // This break leaves only the node loop. The chain continues through the
                        // shared code after the branches.
                        if (result.m_bValue)
                            break;
                    }
                }
                // The left side's converted number is freed only after all nodes of the right side
                // have been compared against it.
                if (first_Type == 1 || first_Type == 3) {
                    Object[] holder = new Object[1];
                    holder[0] = first_Number;
                    SBUtils.freeAndNil(holder);
                    first_Number = (TElNumber) holder[0];
                }
            } else if (second_Type != 0) {
                // The scalar right side is converted once and compared against every node of the
                // left side.
                switch (second_Type) {
                    case 1:
                    {
                        second_Number = number_func(second_Boolean);
                        break;
                    }
                    case 3:
                    {
                        second_Number = number_func(second_String);
                        break;
                    }
                }
                // Node-set against scalar, mirrored: the left side iterates and some node must
                // satisfy the operator against the scalar.
                result.m_bValue = false;
                // first_Number is rebuilt for each left node, while second_Number stays fixed for
                // the whole loop and is freed after it. An empty left node-set leaves the pair
                // false.
                for (j = 0; j <= first_List.getCount() - 1; ++j) {
                    first_Number = number_func((TElXMLDOMNode) first_List.getItem(j));
                    if (first_Number.isNaN() || second_Number.isNaN()) {
                        Object[] holder = new Object[1];
                        holder[0] = first_Number;
                        SBUtils.freeAndNil(holder);
                        first_Number = (TElNumber) holder[0];
                        result.m_bValue = false;
                        continue;
                    }
                    switch (((Integer) super.m_listChields.getItem(i)).shortValue()) {
                        case SBXMLPath.retLess:
                        {
                            if (second_Number.getReal() <= first_Number.getReal())
                                result.m_bValue = false;
                            else
                                result.m_bValue = true;
                            break;
                        }
                        case SBXMLPath.retAdvance:
                        {
                            if (second_Number.getReal() >= first_Number.getReal())
                                result.m_bValue = false;
                            else
                                result.m_bValue = true;
                            break;
                        }
                        case SBXMLPath.retLessOrEqual:
                        {
                            if (second_Number.getReal() < first_Number.getReal())
                                result.m_bValue = false;
                            else
                                result.m_bValue = true;
                            break;
                        }
                        case SBXMLPath.retAdvanceOrEqual:
                        {
                            if (second_Number.getReal() > first_Number.getReal())
                                result.m_bValue = false;
                            else
                                result.m_bValue = true;
                            break;
                        }
                    }
                    Object[] holder = new Object[1];
                    holder[0] = first_Number;
                    SBUtils.freeAndNil(holder);
                    first_Number = (TElNumber) holder[0];
                    if (result.m_bValue)
                        break;
                }
                // As on the left side, only numbers converted from a boolean or string are freed
                // here. A type 2 number belongs to the operand.
                if (second_Type == 1 || second_Type == 3) {
                    Object[] holder = new Object[1];
                    holder[0] = second_Number;
                    SBUtils.freeAndNil(holder);
                    second_Number = (TElNumber) holder[0];
                }
            } else {
                // Both sides are node-sets: some pair (j, k) must pass. The inner break leaves
                // only the k loop, so the outer condition on m_bValue is what stops the j loop.
                result.m_bValue = false;
                // Both numbers are rebuilt for every (j, k) pair, because both are freed at the
                // end of each inner pass. For example, with left {1, 7}, right {5} and retAdvance:
                // 1 > 5 fails, then 7 > 5 passes and stops both loops.
                for (j = 0; j <= first_List.getCount() - 1 && !result.m_bValue; ++j) {
                    for (k = 0; k <= second_List.getCount() - 1; ++k) {
                        first_Number = number_func((TElXMLDOMNode) first_List.getItem(j));
                        second_Number = number_func((TElXMLDOMNode) second_List.getItem(k));
                        if (first_Number.isNaN() || second_Number.isNaN()) {
                            Object[] holder = new Object[1];
                            holder[0] = first_Number;
                            SBUtils.freeAndNil(holder);
                            first_Number = (TElNumber) holder[0];
                            holder = new Object[1];
                            holder[0] = second_Number;
                            SBUtils.freeAndNil(holder);
                            second_Number = (TElNumber) holder[0];
                            result.m_bValue = false;
                            continue;
                        }
                        switch (((Integer) super.m_listChields.getItem(i)).shortValue()) {
                            case SBXMLPath.retLess:
                            {
                                if (second_Number.getReal() <= first_Number.getReal())
                                    result.m_bValue = false;
                                else
                                    result.m_bValue = true;
                                break;
                            }
                            case SBXMLPath.retAdvance:
                            {
                                if (second_Number.getReal() >= first_Number.getReal())
                                    result.m_bValue = false;
                                else
                                    result.m_bValue = true;
                                break;
                            }
                            case SBXMLPath.retLessOrEqual:
                            {
                                if (second_Number.getReal() < first_Number.getReal())
                                    result.m_bValue = false;
                                else
                                    result.m_bValue = true;
                                break;
                            }
                            case SBXMLPath.retAdvanceOrEqual:
                            {
                                if (second_Number.getReal() > first_Number.getReal())
                                    result.m_bValue = false;
                                else
                                    result.m_bValue = true;
                                break;
                            }
                        }
                        
                        Object[] holder = new Object[1];
                        holder[0] = first_Number;
                        SBUtils.freeAndNil(holder);
                        first_Number = (TElNumber)holder[0];
                        
                        holder = new Object[1];
                        holder[0] = second_Number;
                        SBUtils.freeAndNil(holder);
                        second_Number = (TElNumber) holder[0];
                        if (result.m_bValue)
                            break;
                    }
                }
            }
            
            // In every pass that reaches this point, the left operand's own value is freed
            // whatever the outcome. On success, the right operand takes over as the new left side,
            // so the old left value is no longer needed.
            switch (first_Type) {
                case 3:
                {
                    Object[] holder = new Object[1];
                    holder[0] = first_String;
                    SBUtils.freeAndNil(holder);
                    first_String = (TElString) holder[0];
                    break;
                }
                case 2:
                {
                    Object[] holder = new Object[1];
                    holder[0] = first_Number;
                    SBUtils.freeAndNil(holder);
                    first_Number = (TElNumber) holder[0];
                    break;
                }
                case 1:
                {
                    Object[] holder = new Object[1];
                    holder[0] = first_Boolean;
                    SBUtils.freeAndNil(holder);
                    first_Boolean = (TElBoolean) holder[0];
                    break;
                }
                case 0:
                {
                    Object[] holder = new Object[1];
                    holder[0] = first_List;
                    SBUtils.freeAndNil(holder);
                    first_List = (ArrayList) holder[0];
                    break;
                }
            }
            
            // On success, the right operand's objects move into first_* by reference. They are
            // then freed in the next pass or by the final cleanup. For example, in 1 < 2 < 1, the
            // value 2 becomes the left side, and 2 < 1 then fails.
            if (result.m_bValue)
            {
                first_Type = second_Type;
                first_List = second_List;
                first_Boolean = second_Boolean;
                first_Number = second_Number;
                first_String = second_String;
                continue FOR1lbl;
            }
            
            // On failure, the right operand's value is freed here, and the chain stops at the
            // first failing pair.
            switch (second_Type) {
                case 3:
                {
                    Object[] holder = new Object[1];
                    holder[0] = second_String;
                    SBUtils.freeAndNil(holder);
                    second_String = (TElString) holder[0];
                    break;
                }
                case 2:
                {
                    Object[] holder = new Object[1];
                    holder[0] = second_Number;
                    SBUtils.freeAndNil(holder);
                    second_Number = (TElNumber) holder[0];
                    break;
                }
                case 1:
                {
                    Object[] holder = new Object[1];
                    holder[0] = second_Boolean;
                    SBUtils.freeAndNil(holder);
                    second_Boolean = (TElBoolean) holder[0];
                    break;
                }
                case 0:
                {
                    Object[] holder = new Object[1];
                    holder[0] = second_List;
                    SBUtils.freeAndNil(holder);
                    second_List = (ArrayList) holder[0];
                    break;
                }
            }
            // This break is reached only when the pair failed, which short-circuits the rest of
            // the chain.
            break;
        }
        // The final cleanup frees whatever first_* still holds; after a fully passing chain, that
        // is the last right operand. Each variable is reassigned from its holder so that it
        // reflects what freeAndNil left there.
        Object[] holder = new Object[1];
        holder[0] = first_List;
        SBUtils.freeAndNil(holder);
        first_List = (ArrayList) holder[0];
        holder = new Object[1];
        holder[0] = first_Boolean;
        SBUtils.freeAndNil(holder);
        first_Boolean = (TElBoolean) holder[0];
        holder = new Object[1];
        holder[0] = first_Number;
        SBUtils.freeAndNil(holder);
        first_Number = (TElNumber) holder[0];
        holder = new Object[1];
        holder[0] = first_String;
        SBUtils.freeAndNil(holder);
        first_String = (TElString) holder[0];
        return result;
    }
    
    /**
     * Unlike the XPath constructor, this one neither takes an XPath nor sets m_iNodeType.
     */
    public TElRelationalExprNode() {}
    
    /**
     * This helper has an empty body, and the static initializer is its only caller in this class.
     */
    public static void fpc_init_typed_consts_helper() {}
    
}
