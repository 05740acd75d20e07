/*
 * Parses and evaluates XPath function calls such as concat('a', b) or p:f(x) as nodes of an
 * expression tree. createNode splits a query string into an optional prefix, a local name and a
 * parenthesised argument list. It hands each top-level comma-separated argument to
 * TElOrExprNode.createNode as a child, and returns null whenever the text is not a well-formed
 * call. getResultLocal dispatches on LocalPart to one of the built-in function names, evaluates
 * the children as lists, booleans, numbers or strings, and passes those temporaries to helpers
 * inherited from TElXPathNode. Results come back through one-element array slots, iType[0] tells
 * which slot holds the value, and any other name goes to the OnCustomFunction handler of the
 * owning TElXPath.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.system;

/**
 * One function call in the tree; the argument expressions sit in order in the inherited
 * m_listChields, so child 0 is the first argument, and getResultLocal reads them by position and
 * checks their count to decide whether a call has enough arguments.
 */
public class TElFunctionCallNode extends TElXPathNode {
    /**
     * Namespace prefix written before the colon of a qualified call, or empty for an unqualified
     * one; getResultLocal never reads it, so p:concat(...) and concat(...) evaluate the same way.
     */
    String Prefix;
    /**
     * Function name that getResultLocal compares against the built-in names; for an unqualified
     * call such as count(x), createNode stores the whole name "count" here, so this field always
     * carries the name used for dispatch.
     */
    String LocalPart;

    static {
        // Runs once when the class is initialized; the helper it calls has an empty body, so this
        // sets no state.
        fpc_init_typed_consts_helper();
    }

    /**
     * Builds a call node bound to XPath with no name and no arguments; createNode fills in the
     * name fields and appends the argument children afterwards, and getResultLocal later reaches
     * the owning XPath through m_XPath for custom functions.
     */
    public TElFunctionCallNode(TElXPath XPath) {
        super(XPath);
        // Marks the node as a function call in the node-type field inherited from TElXPathNode, so
        // code that switches on the node type can tell this node from other expression nodes.
        super.m_iNodeType = SBXMLPath.pntFunctionCall;
        // Both names start empty rather than null, so a node built here but never filled by
        // createNode still holds empty strings.
        Prefix = SBXMLDefs.EmptyXMLString;
        LocalPart = SBXMLDefs.EmptyXMLString;
    }

    @Override
    public void Destroy() {
        // The one-element array stands in for a by-reference argument: the field is put in the
        // slot, releaseString may change the slot, and the slot's value is copied back into the
        // field afterwards.
        String[] prefixRef = new String[1];
        system.fpc_initialize_array_unicodestring(prefixRef, 0);
        prefixRef[0] = Prefix;
        SBUtils.releaseString(prefixRef);
        Prefix = prefixRef[0];

        String[] localPartRef = new String[1];
        system.fpc_initialize_array_unicodestring(localPartRef, 0);
        localPartRef[0] = LocalPart;
        SBUtils.releaseString(localPartRef);
        LocalPart = localPartRef[0];

        super.Destroy();
    }

    /**
     * Builds a call node from text such as "f(a, b)" or "p:f(a)", or returns null if the text is
     * not a single function call. Any node built before a later rejection is destroyed, so null is
     * the only failure result. lpNodeClass is passed through to the static helpers of
     * TElXPathNode. Example: "concat('x', y)" yields Prefix "", LocalPart "concat" and two
     * children, built from "'x'" and "y".
     */
    public static TElXPathNode createNode(Class<? extends TElFunctionCallNode> lpNodeClass, String sQuery, TElXPath XPath) {
        String Prefix;
        String LocalPart;
        String sArgument;
        TElXPathNode result;
        TElXPathNode Node;
        int index;
        // Position of an open single-quoted literal, or -1 when none is open; only the comparison
        // with -1 is used during the scan.
        int iStringQuotationStart;
        // Same for a double-quoted literal, so that a comma or bracket inside either kind of
        // string literal is not read as syntax.
        int iStringDoubleQuotationStart;
        // Depth of open square brackets, so a comma inside a [...] predicate does not split the
        // argument that holds it.
        int iSquareBacketCount;
        // Depth of open parentheses, so commas inside a nested call such as f(g(1, 2), 3) stay
        // inside the argument g(1, 2).
        int iBacketCount;
        // 1-based position where the current argument begins; it moves to just past each top-level
        // comma.
        int iStart;

        Prefix = "";
        LocalPart = "";
        sArgument = "";
        result = null;
        Node = null;
        index = 0;
        iStringQuotationStart = 0;
        iStringDoubleQuotationStart = 0;
        iSquareBacketCount = 0;
        iBacketCount = 0;
        iStart = 0;
        result = null;

        // The finally block below runs on every exit from this try, including each early return of
        // null.
        try {
            // getNCName reads the leading name; whatever it leaves in the reference slot replaces
            // sQuery, and the checks below treat that value as the text after the name, looking at
            // its first character for ':' or '('.
            String[] queryRef = new String[1];
            system.fpc_initialize_array_unicodestring(queryRef, 0);
            queryRef[0] = sQuery;
            Prefix = TElXPathNode.getNCName(lpNodeClass, sQuery, queryRef);
            sQuery = queryRef[0];
            // An empty name means the query does not start with a name, so it cannot be a function
            // call and null comes back.
            if (SBXMLPath.elLength(Prefix) == 0) {
                return result;
            }
            // An empty remainder means a bare name with no parentheses; that case falls to the
            // else at the end of this block, which returns null.
            if (SBXMLPath.elLength(sQuery) != 0) {
                // 58 is the character code of ':'; a colon right after the first name marks a
                // qualified name, in which case the first name is the prefix and the local name
                // follows.
                if (sQuery.charAt(0) != 58)
                {
                    // node type tests are not function calls
                    if (system.fpc_unicodestr_compare_equal(Prefix, "comment") == 0
                            || system.fpc_unicodestr_compare_equal(Prefix, "text") == 0
                            || system.fpc_unicodestr_compare_equal(Prefix, "processing-instruction") == 0
                            || system.fpc_unicodestr_compare_equal(Prefix, "node") == 0)
                        return result;
                }
                else
                {
                    // The second getNCName call parses from the character after the colon: xElCopy
                    // is 1-based, so start 2 with length len-1 takes everything past the ':'; for
                    // example ":fn(x)" gives "fn(x)". The value left in the slot becomes sQuery
                    // again.
                    String[] queryLocalRef = new String[1];
                    system.fpc_initialize_array_unicodestring(queryLocalRef, 0);
                    queryLocalRef[0] = sQuery;
                    LocalPart = TElXPathNode.getNCName(lpNodeClass, SBXMLPath.xElCopy(sQuery, 2, SBXMLPath.elLength(sQuery) - 1), queryLocalRef);
                    sQuery = queryLocalRef[0];
                    // A colon with no name after it, as in "p:(x)", is rejected with null.
                    if (SBXMLPath.elLength(LocalPart) == 0)
                        return result;
                }
                // 40 and 41 are the codes of '(' and ')'; the remainder must start and end with
                // them, so text such as "f(a) + 1" ends in '1' and yields null rather than a call
                // node.
                if ((sQuery.charAt(0) != 40) || (sQuery.charAt(SBXMLPath.elLength(sQuery) - 1) != 41))
                    return result;
                // From here on a node exists, so each later failure destroys it before null is
                // returned.
                result = new TElFunctionCallNode(XPath);
                // For an unqualified call the single name read goes into LocalPart, so
                // getResultLocal can always dispatch on LocalPart. Example: "count(x)" gives
                // Prefix "" and LocalPart "count", while "p:count(x)" gives Prefix "p" and
                // LocalPart "count".
                if (SBXMLPath.elLength(LocalPart) <= 0) {
                    ((TElFunctionCallNode)result).Prefix = "";
                    ((TElFunctionCallNode)result).LocalPart = Prefix;
                } else{
                    ((TElFunctionCallNode)result).Prefix = Prefix;
                    ((TElFunctionCallNode)result).LocalPart = LocalPart;
                }
                // Drops the outer parentheses and applies cutSpaceTail then cutSpaceHead to the
                // inner text; xElCopy from position 2 with length len-2 removes the first and last
                // character, so "(a, b)" (length 6) becomes "a, b" (4 characters).
                sQuery = TElXPathNode.cutSpaceHead(lpNodeClass, TElXPathNode.cutSpaceTail(lpNodeClass, SBXMLPath.xElCopy(sQuery, 2, SBXMLPath.elLength(sQuery) - 2)));
                // Empty argument text, as in "last()", leaves the node with no children, and the
                // node is returned as it is.
                if (SBXMLPath.elLength(sQuery) != 0)
                {
                    // index and iStart are 1-based positions, matching xElCopy; the character at
                    // position index is read as charAt(index - 1). Both quote markers start at -1
                    // because the scan begins outside any literal.
                    index = 1;
                    iStart = 1;
                    iStringQuotationStart = -1;
                    iStringDoubleQuotationStart = -1;
                    iSquareBacketCount = 0;
                    iBacketCount = 0;
                parseLoop:
                while (true)
                {
                    // Past the end of the text, the slice from iStart to the end is the last
                    // argument, or the only one when no top-level comma was found. Example: in "a,
                    // b" the comma at 2 sets iStart to 3; index then reaches 5, and copying 5 - 3
                    // = 2 characters from 3 gives " b".
                    if (SBXMLPath.elLength(sQuery) < index)
                    {
                        sArgument = SBXMLPath.xElCopy(sQuery, iStart, index - iStart);
                        // An empty final slice becomes a null node, which rejects the whole call
                        // below rather than adding an empty argument.
                        if (SBXMLPath.elLength(sArgument) <= 0)
                            Node = null;
                        else
                            Node = TElOrExprNode.createNode(TElOrExprNode.class, sArgument, XPath);
                        if (Node != null)
                        {
                            // The final argument is appended after all earlier ones, so children
                            // keep their order in the source text; the loop then ends with the
                            // finished node in result.
                            result.m_listChields.add(Node);
                            break;
                        }
                        // The final argument could not be built, so the partly built node is
                        // destroyed and null is returned.
                        TElXPathNode.destroyNode(lpNodeClass, result);
                        result = null;
                        break;
                    }
                    // While a single-quoted literal is open, only the closing single quote is
                    // looked at; double quotes, brackets and commas inside it change no state.
                    if (iStringQuotationStart == -1)
                    {
                        // Same for a double-quoted literal; only outside both kinds of literal
                        // does a character update the quote state, the bracket depths or the
                        // argument split.
                        if (iStringDoubleQuotationStart == -1)
                        {
                            // track quotes and brackets; arguments are split on top-level commas
                            switch (sQuery.charAt(index - 1))
                            {
                            // 34 is the code of '"'; it opens a double-quoted literal, and the
                            // recorded position is only compared with -1 afterwards.
                            case 34:
                                iStringDoubleQuotationStart = index;
                                break;
                            // 39 is the code of the single quote; it opens a single-quoted
                            // literal.
                            case 39:
                                iStringQuotationStart = index;
                                break;
                            // 40 '(' and 41 ')' move the paren depth; a comma separates arguments
                            // only at depth zero. Example: in "f(1,2),3" the depth is 1 at the
                            // first comma and 0 at the second, so only the second one splits.
                            case 40:
                                ++iBacketCount;
                                break;
                            case 41:
                                --iBacketCount;
                                break;
                            // 44 is the code of ','.
                            case 44:
                                {
                                    // A comma as the last character would leave an empty final
                                    // argument, as in "f(a,)", so the whole call is rejected at
                                    // once.
                                    if (SBXMLPath.elLength(sQuery) == index)
                                    {
                                        TElXPathNode.destroyNode(lpNodeClass, result);
                                        result = null;
                                        break parseLoop;
                                    }
                                    // A comma nested in parentheses or square brackets belongs to
                                    // an inner expression; this break leaves only the switch, so
                                    // the scan goes on at the next character.
                                    if ((iBacketCount != 0) || (iSquareBacketCount != 0))
                                        break;
                                    // At a top-level comma the slice from iStart up to just before
                                    // the comma is one argument, passed through cutSpaceTail and
                                    // cutSpaceHead. Example: in "a , b" the comma is at 3, so 3 -
                                    // 1 = 2 characters from position 1 are copied, giving "a ".
                                    sArgument = TElXPathNode.cutSpaceHead(lpNodeClass, TElXPathNode.cutSpaceTail(lpNodeClass, SBXMLPath.xElCopy(sQuery, iStart, index - iStart)));
                                    // Each argument is handed to TElOrExprNode.createNode; a null
                                    // back means it could not be built, which rejects the whole
                                    // call.
                                    Node = TElOrExprNode.createNode(TElOrExprNode.class, sArgument, XPath);
                                    if (Node == null)
                                    {
                                        TElXPathNode.destroyNode(lpNodeClass, result);
                                        result = null;
                                        break parseLoop;
                                    }
                                    // Arguments cut at commas are appended in the order their
                                    // commas appear, ahead of the final argument added at the end
                                    // of the text.
                                    result.m_listChields.add(Node);
                                    // The next argument starts right after the comma; for "a,b"
                                    // the comma at 2 sets iStart to 3.
                                    iStart = index + 1;
                                }
                                break;
                            // 91 '[' and 93 ']' track predicate depth in the same way as
                            // parentheses track call depth.
                            case 91:
                                ++iSquareBacketCount;
                                break;
                            case 93:
                                --iSquareBacketCount;
                                break;
                            }
                        }
                        else
                        {
                            // Inside a double-quoted literal only another '"' closes it; single
                            // quotes in between, as in "it's", are ignored.
                            if (sQuery.charAt(index - 1) == 34)
                                iStringDoubleQuotationStart = -1;
                        }
                    }
                    else
                    {
                        // Inside a single-quoted literal only the next single quote closes it, so
                        // a double quote such as in 'say "hi"' does not start a literal.
                        if (sQuery.charAt(index - 1) == 39)
                            iStringQuotationStart = -1;
                    }
                    // Moves to the next character; besides the failure breaks, the only way out of
                    // the loop is the end-of-text check at its top.
                    ++index;
                    }
                }
            }
            else
                return result;
        } finally {
            // Runs on every exit, including the early returns; each local string is handed to
            // SBUtils.releaseString in a one-element array, and the slot is copied back.
            String[] prefixRef = new String[1];
            system.fpc_initialize_array_unicodestring(prefixRef, 0);
            prefixRef[0] = Prefix;
            SBUtils.releaseString(prefixRef);
            Prefix = prefixRef[0];

            String[] localPartRef = new String[1];
            system.fpc_initialize_array_unicodestring(localPartRef, 0);
            localPartRef[0] = LocalPart;
            SBUtils.releaseString(localPartRef);
            LocalPart = localPartRef[0];

            String[] argumentRef = new String[1];
            system.fpc_initialize_array_unicodestring(argumentRef, 0);
            argumentRef[0] = sArgument;
            SBUtils.releaseString(argumentRef);
            sArgument = argumentRef[0];

        }

        // null for any rejected text; otherwise a TElFunctionCallNode whose children are the
        // parsed arguments in source order.
        return result;
    }

    /**
     * Evaluates the call for context node Context with context list InList. Each output parameter
     * is a one-element array used as an out slot, and iType[0] reports the type: 0 list in
     * List[0], 1 boolean in bBoolean[0], 2 number in nNumber[0], 3 string in sString[0]. Too few
     * arguments mostly give a NaN-flagged value of the function's type. Temporaries from child
     * evaluation are freed here; the value put in an output slot is not freed here.
     */
    public final void getResultLocal(TElXMLDOMNode Context, ArrayList InList, int[] iType, ArrayList[] List, TElBoolean[] bBoolean, TElNumber[] nNumber, TElString[] sString) {
        String Name;
        int index;
        ArrayList InListLocal;
        // Type code returned by an argument whose type is not fixed by the function; it uses the
        // same 0 to 3 coding as iType and picks which helper overload runs.
        int iTypeRes;
        // ListRes1 and the other ...Res locals below hold argument values while one branch runs;
        // each branch frees the ones it filled before it ends.
        ArrayList ListRes1;
        TElBoolean BooleanRes1;
        TElNumber NumberRes1;
        TElNumber NumberRes2;
        TElString StringRes1;
        TElString StringRes2;
        TElString StringRes3;
        // Per-argument string result inside concat, tested for null before anything is collected.
        TElString Str;
        Name = "";
        index = 0;
        InListLocal = null;
        iTypeRes = 0;
        ListRes1 = null;
        BooleanRes1 = null;
        NumberRes1 = null;
        NumberRes2 = null;
        StringRes1 = null;
        StringRes2 = null;
        StringRes3 = null;
        Str = null;

        // Every result slot starts as null, and only the slot named by iType[0] may be read
        // afterwards. Arguments are evaluated against InList, so position() and last() inside
        // them see the same context as the call.
        List[0] = null;
        bBoolean[0] = null;
        nNumber[0] = null;
        sString[0] = null;

        BooleanRes1 = null;
        InListLocal = null;
        ListRes1 = null;
        iTypeRes = 0;
        StringRes1 = null;
        StringRes2 = null;
        StringRes3 = null;
        NumberRes1 = null;
        NumberRes2 = null;
        Str = null;
        try {
            // Only LocalPart is compared below, so a call is found by its local name alone.
            Name = LocalPart;
            // The chain tests names in order. Each else further down pairs with one of these
            // tests, working outward: the first else block serves round, the next ceiling, then
            // floor, sum, number and so on, up to the last else, which serves last. A name that
            // matches none of the 27 reaches the innermost then-branch.
            if (system.fpc_unicodestr_compare_equal(Name, "last") != 0)
                if (system.fpc_unicodestr_compare_equal(Name, "position") != 0)
                    if (system.fpc_unicodestr_compare_equal(Name, "count") != 0)
                        if (system.fpc_unicodestr_compare_equal(Name, "id") != 0)
                            if (system.fpc_unicodestr_compare_equal(Name, "local-name") != 0)
                                if (system.fpc_unicodestr_compare_equal(Name, "namespace-uri") != 0)
                                    if (system.fpc_unicodestr_compare_equal(Name, "name") != 0)
                                        if (system.fpc_unicodestr_compare_equal(Name, "string") != 0)
                                            if (system.fpc_unicodestr_compare_equal(Name, "concat") != 0)
                                                if (system.fpc_unicodestr_compare_equal(Name, "starts-with") != 0)
                                                    if (system.fpc_unicodestr_compare_equal(Name, "contains") != 0)
                                                        if (system.fpc_unicodestr_compare_equal(Name, "substring-before") != 0)
                                                            if (system.fpc_unicodestr_compare_equal(Name, "substring-after") != 0)
                                                                if (system.fpc_unicodestr_compare_equal(Name, "substring") != 0)
                                                                    if (system.fpc_unicodestr_compare_equal(Name, "string-length") != 0)
                                                                        if (system.fpc_unicodestr_compare_equal(Name, "normalize-space") != 0)
                                                                            if (system.fpc_unicodestr_compare_equal(Name, "translate") != 0)
                                                                                if (system.fpc_unicodestr_compare_equal(Name, "boolean") != 0)
                                                                                    if (system.fpc_unicodestr_compare_equal(Name, "not") != 0)
                                                                                        if (system.fpc_unicodestr_compare_equal(Name, "true") != 0)
                                                                                            if (system.fpc_unicodestr_compare_equal(Name, "false") != 0)
                                                                                                if (system.fpc_unicodestr_compare_equal(Name, "lang") != 0)
                                                                                                    if (system.fpc_unicodestr_compare_equal(Name, "number") != 0)
                                                                                                        if (system.fpc_unicodestr_compare_equal(Name, "sum") != 0)
                                                                                                            if (system.fpc_unicodestr_compare_equal(Name, "floor") != 0)
                                                                                                                if (system.fpc_unicodestr_compare_equal(Name, "ceiling") != 0)
                                                                                                                    if (system.fpc_unicodestr_compare_equal(Name, "round") != 0)
                                                                                                                    {
                                                                                                                        // unknown function: delegate to the user handler, if any
                                                                                                                        if (super.m_XPath.getOnCustomFunction().method.code != null)
                                                                                                                        {
                                                                                                                            // Custom handlers report a node list: iType[0] is
                                                                                                                            // set to 0, List[0] is still null at this point, and
                                                                                                                            // the handler may replace it through the slot. When
                                                                                                                            // no handler is set, iType[0] is not written and
                                                                                                                            // every output slot stays null.
                                                                                                                            iType[0] = 0;

                                                                                                                            // The handler gets this node, which gives it access
                                                                                                                            // to the argument children, together with the bare
                                                                                                                            // local name; the prefix is not passed.
                                                                                                                            TSBXPathCustomFunctionEvent onCustomFunction = super.m_XPath.getOnCustomFunction();
                                                                                                                            ArrayList[] listRef = new ArrayList[1];
                                                                                                                            listRef[0] = List[0];
                                                                                                                            onCustomFunction.invoke(this, Name, listRef);
                                                                                                                            List[0] = listRef[0];
                                                                                                                        }
                                                                                                                    }
                                                                                                                    else
                                                                                                                    {
                                                                                                                        // round takes one numeric argument and ignores any
                                                                                                                        // further ones; with none, the result is a new
                                                                                                                        // TElNumber flagged NaN.
                                                                                                                        iType[0] = 2;
                                                                                                                        if (super.m_listChields.getCount() <= 0)
                                                                                                                        {
                                                                                                                            nNumber[0] = new TElNumber();
                                                                                                                            nNumber[0].m_bIsNaN = true;
                                                                                                                        }
                                                                                                                        else
                                                                                                                        {
                                                                                                                            // The argument is read as a number; round_func
                                                                                                                            // returns a separate object, so the temporary can be
                                                                                                                            // freed right after.
                                                                                                                            NumberRes1 = ((TElXPathNode)super.m_listChields.getItem(0)).getResultNumber(Context, InList);
                                                                                                                            nNumber[0] = ((TElXPathNode)this).round_func(NumberRes1);
                                                                                                                            Object[] numberRes1Ref = new Object[1];
                                                                                                                            numberRes1Ref[0] = NumberRes1;
                                                                                                                            SBUtils.freeAndNil(numberRes1Ref);
                                                                                                                            NumberRes1 = (TElNumber) numberRes1Ref[0];
                                                                                                                        }
                                                                                                                    }
                                                                                                                else
                                                                                                                {
                                                                                                                    // ceiling follows the same pattern as round: one
                                                                                                                    // numeric argument, NaN without one, the temporary
                                                                                                                    // freed after ceiling_func.
                                                                                                                    iType[0] = 2;
                                                                                                                    if (super.m_listChields.getCount() <= 0)
                                                                                                                    {
                                                                                                                        nNumber[0] = new TElNumber();
                                                                                                                        nNumber[0].m_bIsNaN = true;
                                                                                                                    }
                                                                                                                    else
                                                                                                                    {
                                                                                                                        NumberRes1 = ((TElXPathNode)super.m_listChields.getItem(0)).getResultNumber(Context, InList);
                                                                                                                        nNumber[0] = ((TElXPathNode)this).ceiling_func(NumberRes1);
                                                                                                                        Object[] numberRes1Ref = new Object[1];
                                                                                                                        numberRes1Ref[0] = NumberRes1;
                                                                                                                        SBUtils.freeAndNil(numberRes1Ref);
                                                                                                                        NumberRes1 = (TElNumber) numberRes1Ref[0];
                                                                                                                    }
                                                                                                                }
                                                                                                            else
                                                                                                            {
                                                                                                                // floor follows the same pattern, with floor_func.
                                                                                                                iType[0] = 2;
                                                                                                                if (super.m_listChields.getCount() <= 0)
                                                                                                                {
                                                                                                                    nNumber[0] = new TElNumber();
                                                                                                                    nNumber[0].m_bIsNaN = true;
                                                                                                                }
                                                                                                                else
                                                                                                                {
                                                                                                                    NumberRes1 = ((TElXPathNode)super.m_listChields.getItem(0)).getResultNumber(Context, InList);
                                                                                                                    nNumber[0] = ((TElXPathNode)this).floor_func(NumberRes1);
                                                                                                                    Object[] numberRes1Ref = new Object[1];
                                                                                                                    numberRes1Ref[0] = NumberRes1;
                                                                                                                    SBUtils.freeAndNil(numberRes1Ref);
                                                                                                                    NumberRes1 = (TElNumber) numberRes1Ref[0];
                                                                                                                }
                                                                                                            }
                                                                                                        else
                                                                                                        {
                                                                                                            // sum needs an argument; without one the result is a
                                                                                                            // NaN number.
                                                                                                            iType[0] = 2;
                                                                                                            if (super.m_listChields.getCount() <= 0)
                                                                                                            {
                                                                                                                nNumber[0] = new TElNumber();
                                                                                                                nNumber[0].m_bIsNaN = true;
                                                                                                            }
                                                                                                            else
                                                                                                            {
                                                                                                                // The argument is evaluated as a node list against a
                                                                                                                // list holding only Context, not against InList; the
                                                                                                                // one-element list is freed as soon as the result
                                                                                                                // list is back.
                                                                                                                InListLocal = new ArrayList();
                                                                                                                InListLocal.add(Context);
                                                                                                                ListRes1 = ((TElXPathNode)super.m_listChields.getItem(0)).getResultList(InListLocal);
                                                                                                                Object[] inListLocalRef = new Object[1];
                                                                                                                inListLocalRef[0] = InListLocal;
                                                                                                                SBUtils.freeAndNil(inListLocalRef);
                                                                                                                InListLocal = (ArrayList) inListLocalRef[0];
                                                                                                                // sum_func reads the node list and returns a new
                                                                                                                // number, after which the node list is freed.
                                                                                                                nNumber[0] = ((TElXPathNode)this).sum_func(ListRes1);
                                                                                                                Object[] listRes1Ref = new Object[1];
                                                                                                                listRes1Ref[0] = ListRes1;
                                                                                                                SBUtils.freeAndNil(listRes1Ref);
                                                                                                                ListRes1 = (ArrayList) listRes1Ref[0];
                                                                                                            }
                                                                                                        }
                                                                                                    else
                                                                                                    {
                                                                                                        // number without arguments converts the context node
                                                                                                        // itself through the node overload of number_func.
                                                                                                        iType[0] = 2;
                                                                                                        if (super.m_listChields.getCount() <= 0)
                                                                                                            nNumber[0] = ((TElXPathNode)this).number_func(Context);
                                                                                                        else
                                                                                                        {
                                                                                                            InListLocal = new ArrayList();
                                                                                                            InListLocal.add(Context);
                                                                                                            int[] typeRef = new int[1];
                                                                                                            typeRef[0] = iTypeRes;
                                                                                                            ArrayList[] listRef = new ArrayList[1];
                                                                                                            listRef[0] = ListRes1;
                                                                                                            TElBoolean[] booleanRef = new TElBoolean[1];
                                                                                                            booleanRef[0] = BooleanRes1;
                                                                                                            TElNumber[] numberRef = new TElNumber[1];
                                                                                                            numberRef[0] = NumberRes1;
                                                                                                            TElString[] stringRef = new TElString[1];
                                                                                                            stringRef[0] = StringRes1;
                                                                                                            ((TElXPathNode)super.m_listChields.getItem(0)).getResult(Context, InList, typeRef, listRef, booleanRef, numberRef, stringRef);
                                                                                                            iTypeRes = typeRef[0];
                                                                                                            ListRes1 = listRef[0];
                                                                                                            BooleanRes1 = booleanRef[0];
                                                                                                            NumberRes1 = numberRef[0];
                                                                                                            StringRes1 = stringRef[0];
                                                                                                            Object[] inListLocalRef = new Object[1];
                                                                                                            inListLocalRef[0] = InListLocal;
                                                                                                            SBUtils.freeAndNil(inListLocalRef);
                                                                                                            InListLocal = (ArrayList) inListLocalRef[0];
                                                                                                            // A type code outside 0 to 3 matches no case and
                                                                                                            // leaves nNumber[0] null while iType[0] still says
                                                                                                            // number.
                                                                                                            switch (iTypeRes)
                                                                                                            {
                                                                                                                case 0:
                                                                                                                    // A node-list argument is converted by the list
                                                                                                                    // overload, and the list is freed afterwards.
                                                                                                                    nNumber[0] = ((TElXPathNode)this).number_func(ListRes1);
                                                                                                                    Object[] listRes1Ref = new Object[1];
                                                                                                                    listRes1Ref[0] = ListRes1;
                                                                                                                    SBUtils.freeAndNil(listRes1Ref);
                                                                                                                    ListRes1 = (ArrayList) listRes1Ref[0];
                                                                                                                    break;
                                                                                                                case 1:
                                                                                                                    nNumber[0] = ((TElXPathNode)this).number_func(BooleanRes1);

                                                                                                                    Object[] booleanRes1Ref = new Object[1];
                                                                                                                    booleanRes1Ref[0] = BooleanRes1;
                                                                                                                    SBUtils.freeAndNil(booleanRes1Ref);
                                                                                                                    BooleanRes1 = (TElBoolean) booleanRes1Ref[0];
                                                                                                                    break;
                                                                                                                case 2:
                                                                                                                    // A numeric argument is copied field by field into a
                                                                                                                    // new TElNumber so that the child's own result can
                                                                                                                    // be freed; if the child gave null, the new number
                                                                                                                    // keeps the NaN flag set here.
                                                                                                                    nNumber[0] = new TElNumber();
                                                                                                                    nNumber[0].m_bIsNaN = true;
                                                                                                                    if (NumberRes1 != null)
                                                                                                                    {
                                                                                                                        nNumber[0].m_sInt = NumberRes1.m_sInt;
                                                                                                                        nNumber[0].m_sFraction = NumberRes1.m_sFraction;
                                                                                                                        nNumber[0].m_bIsNegatif = NumberRes1.m_bIsNegatif;
                                                                                                                        nNumber[0].m_bIsNaN = NumberRes1.m_bIsNaN;
                                                                                                                        Object[] numberRes1Ref = new Object[1];
                                                                                                                        numberRes1Ref[0] = NumberRes1;
                                                                                                                        SBUtils.freeAndNil(numberRes1Ref);
                                                                                                                        NumberRes1 = (TElNumber) numberRes1Ref[0];
                                                                                                                    }
                                                                                                                    break;
                                                                                                                case 3:
                                                                                                                    // A string argument is parsed by the string overload
                                                                                                                    // of number_func, and the string temporary is freed
                                                                                                                    // afterwards.
                                                                                                                    nNumber[0] = ((TElXPathNode)this).number_func(StringRes1);
                                                                                                                    Object[] stringRes1Ref = new Object[1];
                                                                                                                    stringRes1Ref[0] = StringRes1;
                                                                                                                    SBUtils.freeAndNil(stringRes1Ref);
                                                                                                                    StringRes1 = (TElString) stringRes1Ref[0];
                                                                                                                    break;
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                else
                                                                                                {
                                                                                                    // lang reads its argument as a string and has
                                                                                                    // lang_func test it against Context; with no
                                                                                                    // argument the result is a NaN boolean.
                                                                                                    iType[0] = 1;
                                                                                                    if (super.m_listChields.getCount() <= 0)
                                                                                                    {
                                                                                                        bBoolean[0] = new TElBoolean();
                                                                                                        bBoolean[0].m_bIsNaN = true;
                                                                                                    }
                                                                                                    else
                                                                                                    {
                                                                                                        StringRes1 = ((TElXPathNode)super.m_listChields.getItem(0)).getResultString(Context, InList);
                                                                                                        bBoolean[0] = ((TElXPathNode)this).lang_func(Context, StringRes1);
                                                                                                        Object[] stringRes1Ref = new Object[1];
                                                                                                        stringRes1Ref[0] = StringRes1;
                                                                                                        SBUtils.freeAndNil(stringRes1Ref);
                                                                                                        StringRes1 = (TElString) stringRes1Ref[0];
                                                                                                    }
                                                                                                }
                                                                                            else
                                                                                            {
                                                                                                // false() reads no argument, so any given are
                                                                                                // ignored and never evaluated.
                                                                                                iType[0] = 1;
                                                                                                bBoolean[0] = ((TElXPathNode)this).false_func();
                                                                                            }
                                                                                        else
                                                                                        {
                                                                                            // true() likewise ignores and never evaluates its
                                                                                            // arguments.
                                                                                            iType[0] = 1;
                                                                                            bBoolean[0] = ((TElXPathNode)this).true_func();
                                                                                        }
                                                                                    else
                                                                                    {
                                                                                        // not needs an argument; without one the result is a
                                                                                        // NaN boolean.
                                                                                        iType[0] = 1;
                                                                                        if (super.m_listChields.getCount() <= 0)
                                                                                        {
                                                                                            bBoolean[0] = new TElBoolean();
                                                                                            bBoolean[0].m_bIsNaN = true;
                                                                                        }
                                                                                        else
                                                                                        {
                                                                                            // The child's boolean result becomes the output
                                                                                            // itself and is flipped in place; m_bIsNaN is left
                                                                                            // as it is, so a NaN input stays NaN. Example: a
                                                                                            // true argument comes back with m_bValue false.
                                                                                            bBoolean[0] = ((TElXPathNode)super.m_listChields.getItem(0)).getResultBoolean(Context, InList);
                                                                                            if (!bBoolean[0].m_bValue)
                                                                                                bBoolean[0].m_bValue = true;
                                                                                            else
                                                                                                bBoolean[0].m_bValue = false;
                                                                                        }
                                                                                    }
                                                                                else
                                                                                {
                                                                                    // boolean without arguments converts the context
                                                                                    // node itself.
                                                                                    iType[0] = 1;
                                                                                    if (super.m_listChields.getCount() <= 0)
                                                                                        bBoolean[0] = ((TElXPathNode)this).boolean_func(Context);
                                                                                    else
                                                                                    {
                                                                                        InListLocal = new ArrayList();
                                                                                        InListLocal.add(Context);
                                                                                        int[] typeRef = new int[1];
                                                                                        typeRef[0] = iTypeRes;
                                                                                        ArrayList[] listRef = new ArrayList[1];
                                                                                        listRef[0] = ListRes1;
                                                                                        TElBoolean[] booleanRef = new TElBoolean[1];
                                                                                        booleanRef[0] = BooleanRes1;
                                                                                        TElNumber[] numberRef = new TElNumber[1];
                                                                                        numberRef[0] = NumberRes1;
                                                                                        TElString[] stringRef = new TElString[1];
                                                                                        stringRef[0] = StringRes1;
                                                                                        ((TElXPathNode)super.m_listChields.getItem(0)).getResult(Context, InList, typeRef, listRef, booleanRef, numberRef, stringRef);
                                                                                        iTypeRes = typeRef[0];
                                                                                        ListRes1 = listRef[0];
                                                                                        BooleanRes1 = booleanRef[0];
                                                                                        NumberRes1 = numberRef[0];
                                                                                        StringRes1 = stringRef[0];
                                                                                        Object[] inListLocalRef = new Object[1];
                                                                                        inListLocalRef[0] = InListLocal;
                                                                                        SBUtils.freeAndNil(inListLocalRef);
                                                                                        InListLocal = (ArrayList) inListLocalRef[0];
                                                                                        // Same dispatch as for number: 0 list, 1 boolean, 2
                                                                                        // number, 3 string; any other code leaves
                                                                                        // bBoolean[0] null.
                                                                                        switch (iTypeRes)
                                                                                        {
                                                                                            case 0:
                                                                                                bBoolean[0] = ((TElXPathNode)this).boolean_func(ListRes1);
                                                                                                Object[] listRes1Ref = new Object[1];
                                                                                                listRes1Ref[0] = ListRes1;
                                                                                                SBUtils.freeAndNil(listRes1Ref);
                                                                                                ListRes1 = (ArrayList) listRes1Ref[0];
                                                                                                break;
                                                                                            case 1:
                                                                                                // A boolean argument is copied into a new TElBoolean
                                                                                                // so the child's result can be freed; a null child
                                                                                                // result leaves the copy NaN.
                                                                                                bBoolean[0] = new TElBoolean();
                                                                                                bBoolean[0].m_bIsNaN = true;
                                                                                                if (BooleanRes1 != null)
                                                                                                {
                                                                                                    bBoolean[0].m_bValue = BooleanRes1.m_bValue;
                                                                                                    bBoolean[0].m_bIsNaN = BooleanRes1.m_bIsNaN;
                                                                                                    Object[] booleanRes1Ref = new Object[1];
                                                                                                    booleanRes1Ref[0] = BooleanRes1;
                                                                                                    SBUtils.freeAndNil(booleanRes1Ref);
                                                                                                    BooleanRes1 = (TElBoolean) booleanRes1Ref[0];
                                                                                                }
                                                                                                break;
                                                                                            case 2:
                                                                                                bBoolean[0] = ((TElXPathNode)this).boolean_func(NumberRes1);

                                                                                                Object[] numberRes1Ref = new Object[1];
                                                                                                numberRes1Ref[0] = NumberRes1;
                                                                                                SBUtils.freeAndNil(numberRes1Ref);
                                                                                                NumberRes1 = (TElNumber) numberRes1Ref[0];
                                                                                                break;
                                                                                            case 3:
                                                                                                bBoolean[0] = ((TElXPathNode)this).boolean_func(StringRes1);
                                                                                                Object[] stringRes1Ref = new Object[1];
                                                                                                stringRes1Ref[0] = StringRes1;
                                                                                                SBUtils.freeAndNil(stringRes1Ref);
                                                                                                StringRes1 = (TElString) stringRes1Ref[0];
                                                                                                break;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            else
                                                                            {
                                                                                // translate needs three arguments: with two or fewer
                                                                                // the result is a NaN string, and arguments past the
                                                                                // third are ignored.
                                                                                iType[0] = 3;
                                                                                if (super.m_listChields.getCount() <= 2)
                                                                                {
                                                                                    sString[0] = new TElString();
                                                                                    sString[0].m_bIsNaN = true;
                                                                                }
                                                                                else
                                                                                {
                                                                                    StringRes1 = ((TElXPathNode)super.m_listChields.getItem(0)).getResultString(Context, InList);
                                                                                    StringRes2 = ((TElXPathNode)super.m_listChields.getItem(1)).getResultString(Context, InList);
                                                                                    StringRes3 = ((TElXPathNode)super.m_listChields.getItem(2)).getResultString(Context, InList);
                                                                                    // The three strings go to translate_func in argument
                                                                                    // order; all three temporaries are freed once its
                                                                                    // result is back.
                                                                                    sString[0] = ((TElXPathNode)this).translate_func(StringRes1, StringRes2, StringRes3);
                                                                                    Object[] stringRes1Ref = new Object[1];
                                                                                    stringRes1Ref[0] = StringRes1;
                                                                                    SBUtils.freeAndNil(stringRes1Ref);
                                                                                    StringRes1 = (TElString) stringRes1Ref[0];
                                                                                    Object[] stringRes2Ref = new Object[1];
                                                                                    stringRes2Ref[0] = StringRes2;
                                                                                    SBUtils.freeAndNil(stringRes2Ref);
                                                                                    StringRes2 = (TElString) stringRes2Ref[0];
                                                                                    Object[] stringRes3Ref = new Object[1];
                                                                                    stringRes3Ref[0] = StringRes3;
                                                                                    SBUtils.freeAndNil(stringRes3Ref);
                                                                                    StringRes3 = (TElString) stringRes3Ref[0];
                                                                                }
                                                                            }
                                                                        else
                                                                        {
                                                                            // normalize-space with no argument works on the
                                                                            // context node's value as string_func(Context) gives
                                                                            // it.
                                                                            iType[0] = 3;
                                                                            if (super.m_listChields.getCount() <= 0)
                                                                                StringRes1 = ((TElXPathNode)this).string_func(Context);
                                                                            else
                                                                                StringRes1 = ((TElXPathNode)super.m_listChields.getItem(0)).getResultString(Context, InList);
                                                                            // Either branch leaves a temporary in StringRes1,
                                                                            // freed right after normalize_space_func has
                                                                            // produced its own result.
                                                                            sString[0] = ((TElXPathNode)this).normalize_space_func(Context, StringRes1);

                                                                            Object[] stringRes1Ref = new Object[1];
                                                                            stringRes1Ref[0] = StringRes1;
                                                                            SBUtils.freeAndNil(stringRes1Ref);
                                                                            StringRes1 = (TElString) stringRes1Ref[0];
                                                                        }
                                                                    else
                                                                    {
                                                                        // string-length reports a number (type 2), though
                                                                        // its input is a string; with no argument the
                                                                        // context node's string is measured.
                                                                        iType[0] = 2;
                                                                        if (super.m_listChields.getCount() <= 0)
                                                                            StringRes1 = ((TElXPathNode)this).string_func(Context);
                                                                        else
                                                                            StringRes1 = ((TElXPathNode)super.m_listChields.getItem(0)).getResultString(Context, InList);
                                                                        // string_length_func also receives Context; the
                                                                        // string temporary is freed after it returns.
                                                                        nNumber[0] = ((TElXPathNode)this).string_length_func(Context, StringRes1);

                                                                        Object[] stringRes1Ref = new Object[1];
                                                                        stringRes1Ref[0] = StringRes1;
                                                                        SBUtils.freeAndNil(stringRes1Ref);
                                                                        StringRes1 = (TElString) stringRes1Ref[0];
                                                                    }
                                                                else
                                                                {
                                                                    // substring needs at least two arguments, the string
                                                                    // and a start; a third one is optional, and fewer
                                                                    // than two give a NaN string.
                                                                    iType[0] = 3;
                                                                    if (super.m_listChields.getCount() <= 1)
                                                                    {
                                                                        sString[0] = new TElString();
                                                                        sString[0].m_bIsNaN = true;
                                                                    }
                                                                    else
                                                                    {
                                                                        StringRes1 = ((TElXPathNode)super.m_listChields.getItem(0)).getResultString(Context, InList);
                                                                        NumberRes1 = ((TElXPathNode)super.m_listChields.getItem(1)).getResultNumber(Context, InList);
                                                                        // NumberRes2 stays null when there is no third
                                                                        // argument, and substring_func then receives that
                                                                        // null; the cleanup below passes the null slot to
                                                                        // freeAndNil as well.
                                                                        NumberRes2 = null;
                                                                        if (super.m_listChields.getCount() > 2)
                                                                            NumberRes2 = ((TElXPathNode)super.m_listChields.getItem(2)).getResultNumber(Context, InList);
                                                                        sString[0] = ((TElXPathNode)this).substring_func(StringRes1, NumberRes1, NumberRes2);
                                                                        Object[] stringRes1Ref = new Object[1];
                                                                        stringRes1Ref[0] = StringRes1;
                                                                        SBUtils.freeAndNil(stringRes1Ref);
                                                                        StringRes1 = (TElString) stringRes1Ref[0];
                                                                        Object[] numberRes1Ref = new Object[1];
                                                                        numberRes1Ref[0] = NumberRes1;
                                                                        SBUtils.freeAndNil(numberRes1Ref);
                                                                        NumberRes1 = (TElNumber) numberRes1Ref[0];
                                                                        Object[] numberRes2Ref = new Object[1];
                                                                        numberRes2Ref[0] = NumberRes2;
                                                                        SBUtils.freeAndNil(numberRes2Ref);
                                                                        NumberRes2 = (TElNumber) numberRes2Ref[0];
                                                                    }
                                                                }
                                                            else
                                                            {
                                                                // substring-after needs two string arguments; fewer
                                                                // give a NaN string, and extra ones are ignored.
                                                                iType[0] = 3;
                                                                if (super.m_listChields.getCount() <= 1)
                                                                {
                                                                    sString[0] = new TElString();
                                                                    sString[0].m_bIsNaN = true;
                                                                }
                                                                else
                                                                {
                                                                    StringRes1 = ((TElXPathNode)super.m_listChields.getItem(0)).getResultString(Context, InList);
                                                                    StringRes2 = ((TElXPathNode)super.m_listChields.getItem(1)).getResultString(Context, InList);
                                                                    sString[0] = ((TElXPathNode)this).substring_after_func(StringRes1, StringRes2);
                                                                    Object[] stringRes1Ref = new Object[1];
                                                                    stringRes1Ref[0] = StringRes1;
                                                                    SBUtils.freeAndNil(stringRes1Ref);
                                                                    StringRes1 = (TElString) stringRes1Ref[0];
                                                                    Object[] stringRes2Ref = new Object[1];
                                                                    stringRes2Ref[0] = StringRes2;
                                                                    SBUtils.freeAndNil(stringRes2Ref);
                                                                    StringRes2 = (TElString) stringRes2Ref[0];
                                                                }
                                                            }
                                                        else
                                                        {
                                                            // substring-before follows the same rules as
                                                            // substring-after, with substring_before_func.
                                                            iType[0] = 3;
                                                            if (super.m_listChields.getCount() <= 1)
                                                            {
                                                                sString[0] = new TElString();
                                                                sString[0].m_bIsNaN = true;
                                                            }
                                                            else
                                                            {
                                                                StringRes1 = ((TElXPathNode)super.m_listChields.getItem(0)).getResultString(Context, InList);
                                                                StringRes2 = ((TElXPathNode)super.m_listChields.getItem(1)).getResultString(Context, InList);
                                                                sString[0] = ((TElXPathNode)this).substring_before_func(StringRes1, StringRes2);
                                                                Object[] stringRes1Ref = new Object[1];
                                                                stringRes1Ref[0] = StringRes1;
                                                                SBUtils.freeAndNil(stringRes1Ref);
                                                                StringRes1 = (TElString) stringRes1Ref[0];
                                                                Object[] stringRes2Ref = new Object[1];
                                                                stringRes2Ref[0] = StringRes2;
                                                                SBUtils.freeAndNil(stringRes2Ref);
                                                                StringRes2 = (TElString) stringRes2Ref[0];
                                                            }
                                                        }
                                                    else
                                                    {
                                                        // contains reports a boolean and needs two string
                                                        // arguments; fewer give a NaN boolean.
                                                        iType[0] = 1;
                                                        if (super.m_listChields.getCount() <= 1)
                                                        {
                                                            bBoolean[0] = new TElBoolean();
                                                            bBoolean[0].m_bIsNaN = true;
                                                        }
                                                        else
                                                        {
                                                            StringRes1 = ((TElXPathNode)super.m_listChields.getItem(0)).getResultString(Context, InList);
                                                            StringRes2 = ((TElXPathNode)super.m_listChields.getItem(1)).getResultString(Context, InList);
                                                            bBoolean[0] = ((TElXPathNode)this).contains_func(StringRes1, StringRes2);
                                                            Object[] stringRes1Ref = new Object[1];
                                                            stringRes1Ref[0] = StringRes1;
                                                            SBUtils.freeAndNil(stringRes1Ref);
                                                            StringRes1 = (TElString) stringRes1Ref[0];
                                                            Object[] stringRes2Ref = new Object[1];
                                                            stringRes2Ref[0] = StringRes2;
                                                            SBUtils.freeAndNil(stringRes2Ref);
                                                            StringRes2 = (TElString) stringRes2Ref[0];
                                                        }
                                                    }
                                                else
                                                {
                                                    // starts-with follows the same rules as contains,
                                                    // with starts_with_func.
                                                    iType[0] = 1;
                                                    if (super.m_listChields.getCount() <= 1)
                                                    {
                                                        bBoolean[0] = new TElBoolean();
                                                        bBoolean[0].m_bIsNaN = true;
                                                    }
                                                    else
                                                    {
                                                        StringRes1 = ((TElXPathNode)super.m_listChields.getItem(0)).getResultString(Context, InList);
                                                        StringRes2 = ((TElXPathNode)super.m_listChields.getItem(1)).getResultString(Context, InList);
                                                        bBoolean[0] = ((TElXPathNode)this).starts_with_func(StringRes1, StringRes2);
                                                        Object[] stringRes1Ref = new Object[1];
                                                        stringRes1Ref[0] = StringRes1;
                                                        SBUtils.freeAndNil(stringRes1Ref);
                                                        StringRes1 = (TElString) stringRes1Ref[0];
                                                        Object[] stringRes2Ref = new Object[1];
                                                        stringRes2Ref[0] = StringRes2;
                                                        SBUtils.freeAndNil(stringRes2Ref);
                                                        StringRes2 = (TElString) stringRes2Ref[0];
                                                    }
                                                }
                                            else
                                            {
                                                // concat needs at least two arguments; with fewer
                                                // the result is a NaN string.
                                                iType[0] = 3;
                                                if (super.m_listChields.getCount() <= 1)
                                                {
                                                    sString[0] = new TElString();
                                                    sString[0].m_bIsNaN = true;
                                                }
                                                else
                                                {
                                                    // Here the list holds TElString results rather than
                                                    // nodes; the finally below frees the list even if
                                                    // evaluating an argument throws.
                                                    InListLocal = new ArrayList();
                                                    try
                                                    {
                                                        // The pre-decremented do-while visits each index
                                                        // from 0 to upper once. Example: with 3 arguments
                                                        // upper is 2, and index runs 0, 1, 2.
                                                        int upper = super.m_listChields.getCount() - 1;
                                                        index = 0;
                                                        if (upper >= index)
                                                        {
                                                            index--;
                                                            do
                                                            {
                                                                ++index;

                                                                // A null string result is skipped, so that argument
                                                                // adds nothing to the joined text.
                                                                Str = ((TElXPathNode)super.m_listChields.getItem(index)).getResultString(Context, InList);
                                                                if (Str != null)
                                                                    InListLocal.add(((TElXPathNode)super.m_listChields.getItem(index)).getResultString(Context, InList));
                                                            } while (upper > index);
                                                        }
                                                        // concat_func receives the collected strings in
                                                        // argument order and returns a new string.
                                                        sString[0] = ((TElXPathNode)this).concat_func(InListLocal);
                                                        // The collected strings are freed one by one here,
                                                        // and the list holding them is freed in the finally
                                                        // below.
                                                        int upper1 = InListLocal.getCount() - 1;
                                                        index = 0;
                                                        if (upper1 >= index)
                                                        {
                                                            index--;
                                                            do
                                                            {
                                                                ++index;

                                                                ((TElString)InListLocal.getItem(index)).Free();
                                                            } while (upper1 > index);
                                                        }
                                                    }
                                                    finally {
                                                        Object[] inListLocal = new Object[1];
                                                        inListLocal[0] = InListLocal;
                                                        SBUtils.freeAndNil(inListLocal);
                                                        InListLocal = (ArrayList) inListLocal[0];
                                                    }
                                                }
                                            }
                                        else
                                        {
                                            // string with no argument gives the context node's
                                            // string value through string_func(Context).
                                            iType[0] = 3;
                                            if (super.m_listChields.getCount() <= 0)
                                                sString[0] = ((TElXPathNode)this).string_func(Context);
                                            else
                                            {
                                                // The temporary one-element list is freed in
                                                // finally, whether or not evaluating the argument
                                                // throws.
                                                InListLocal = new ArrayList();

                                                try {
                                                    InListLocal.add(Context);
                                                    int[] typeRef = new int[1];
                                                    typeRef[0] = iTypeRes;
                                                    ArrayList[] listRef = new ArrayList[1];
                                                    listRef[0] = ListRes1;
                                                    TElBoolean[] booleanRef = new TElBoolean[1];
                                                    booleanRef[0] = BooleanRes1;
                                                    TElNumber[] numberRef = new TElNumber[1];
                                                    numberRef[0] = NumberRes1;
                                                    TElString[] stringRef = new TElString[1];
                                                    stringRef[0] = StringRes1;
                                                    ((TElXPathNode)super.m_listChields.getItem(0)).getResult(Context, InList, typeRef, listRef, booleanRef, numberRef, stringRef);
                                                    iTypeRes = typeRef[0];
                                                    ListRes1 = listRef[0];
                                                    BooleanRes1 = booleanRef[0];
                                                    NumberRes1 = numberRef[0];
                                                    StringRes1 = stringRef[0];
                                                } finally {
                                                    Object[] inListLocal = new Object[1];
                                                    inListLocal[0] = InListLocal;
                                                    SBUtils.freeAndNil(inListLocal);
                                                    InListLocal = (ArrayList) inListLocal[0];
                                                }
                                                // The argument's type code picks the string_func
                                                // overload; any code outside 0 to 3 leaves
                                                // sString[0] null.
                                                switch (iTypeRes)
                                                {
                                                    case 0:
                                                        sString[0] = ((TElXPathNode)this).string_func(ListRes1);
                                                        Object[] listRes1Ref = new Object[1];
                                                        listRes1Ref[0] = ListRes1;
                                                        SBUtils.freeAndNil(listRes1Ref);
                                                        ListRes1 = (ArrayList) listRes1Ref[0];
                                                        break;
                                                    case 1:
                                                        sString[0] = ((TElXPathNode)this).string_func(BooleanRes1);
                                                        Object[] booleanRes1Ref = new Object[1];
                                                        booleanRes1Ref[0] = BooleanRes1;
                                                        SBUtils.freeAndNil(booleanRes1Ref);
                                                        BooleanRes1 = (TElBoolean) booleanRes1Ref[0];
                                                        break;
                                                    case 2:
                                                        sString[0] = ((TElXPathNode)this).string_func(NumberRes1);

                                                        Object[] numberRes1Ref = new Object[1];
                                                        numberRes1Ref[0] = NumberRes1;
                                                        SBUtils.freeAndNil(numberRes1Ref);
                                                        NumberRes1 = (TElNumber) numberRes1Ref[0];
                                                        break;
                                                    case 3:
                                                        // A string argument is copied into a new TElString
                                                        // so the child's result can be freed; if the child
                                                        // gave null, the copy stays NaN.
                                                        sString[0] = new TElString();
                                                        sString[0].m_bIsNaN = true;
                                                        if (StringRes1 != null)
                                                        {
                                                            sString[0].m_sValue = StringRes1.m_sValue;
                                                            sString[0].m_bIsNaN = StringRes1.m_bIsNaN;
                                                            Object[] stringRes1Ref = new Object[1];
                                                            stringRes1Ref[0] = StringRes1;
                                                            SBUtils.freeAndNil(stringRes1Ref);
                                                            StringRes1 = (TElString) stringRes1Ref[0];
                                                        }

                                                        break;
                                                }
                                            }
                                        }
                                    else
                                    {
                                        // name with no argument takes the name from a list holding
                                        // only Context; with one argument, from the node list that
                                        // argument yields; with two or more, sString[0] stays null
                                        // although iType[0] is 3.
                                        iType[0] = 3;
                                        if (super.m_listChields.getCount() == 0)
                                        {
                                            InListLocal = new ArrayList();
                                            try {
                                                InListLocal.add(Context);
                                                // name_func gets Context as well as the one-element
                                                // list.
                                                sString[0] = ((TElXPathNode)this).name_func(Context, InListLocal);
                                            }finally {
                                                Object[] inListLocal = new Object[1];
                                                inListLocal[0] = InListLocal;
                                                SBUtils.freeAndNil(inListLocal);
                                                InListLocal = (ArrayList) inListLocal[0];
                                            }
                                        }
                                        else if (super.m_listChields.getCount() == 1)
                                        {
                                            InListLocal = new ArrayList();
                                            try {
                                                InListLocal.add(Context);
                                                // The argument is evaluated as a node list against a
                                                // list holding only Context; the result list is
                                                // freed after name_func returns.
                                                ListRes1 = ((TElXPathNode)super.m_listChields.getItem(0)).getResultList(InListLocal);
                                                sString[0] = ((TElXPathNode)this).name_func(Context, ListRes1);
                                                Object[] listRes1Ref = new Object[1];
                                                listRes1Ref[0] = ListRes1;
                                                SBUtils.freeAndNil(listRes1Ref);
                                                ListRes1 = (ArrayList) listRes1Ref[0];
                                            }finally {
                                                Object[] inListLocal = new Object[1];
                                                inListLocal[0] = InListLocal;
                                                SBUtils.freeAndNil(inListLocal);
                                                InListLocal = (ArrayList) inListLocal[0];
                                            }
                                        }
                                    }
                                else
                                {
                                    // namespace-uri has the same three cases as name: no argument,
                                    // one argument, or more, which leaves sString[0] null.
                                    iType[0] = 3;
                                    if (super.m_listChields.getCount() == 0)
                                    {
                                        InListLocal = new ArrayList();

                                        try {
                                            InListLocal.add(Context);

                                            sString[0] = ((TElXPathNode)this).namespace_uri_func(Context, InListLocal);
                                        }finally {
                                            Object[] inListLocal = new Object[1];
                                            inListLocal[0] = InListLocal;
                                            SBUtils.freeAndNil(inListLocal);
                                            InListLocal = (ArrayList) inListLocal[0];
                                        }
                                    }
                                    else if (super.m_listChields.getCount() == 1)
                                    {
                                        InListLocal = new ArrayList();
                                        try {
                                            InListLocal.add(Context);

                                            ListRes1 = ((TElXPathNode)super.m_listChields.getItem(0)).getResultList(InListLocal);
                                            try {
                                                // The inner try frees the node list even if
                                                // namespace_uri_func throws, and the outer one then
                                                // frees the one-element list.
                                                sString[0] = ((TElXPathNode)this).namespace_uri_func(Context, ListRes1);
                                            }finally {
                                                Object[] listRes1 = new Object[1];
                                                listRes1[0] = ListRes1;
                                                SBUtils.freeAndNil(listRes1);
                                                ListRes1 = (ArrayList) listRes1[0];
                                            }
                                        }finally {
                                            Object[] inListLocal = new Object[1];
                                            inListLocal[0] = InListLocal;
                                            SBUtils.freeAndNil(inListLocal);
                                            InListLocal = (ArrayList) inListLocal[0];
                                        }
                                    }
                                }
                            else
                            {
                                // local-name has the same three cases as name and namespace-uri.
                                iType[0] = 3;
                                if (super.m_listChields.getCount() == 0)
                                {
                                    InListLocal = new ArrayList();
                                    InListLocal.add(Context);

                                    sString[0] = ((TElXPathNode)this).local_name_func(Context, InListLocal);

                                    Object[] inListLocalRef = new Object[1];
                                    inListLocalRef[0] = InListLocal;
                                    SBUtils.freeAndNil(inListLocalRef);
                                    InListLocal = (ArrayList) inListLocalRef[0];
                                }
                                else if (super.m_listChields.getCount() == 1)
                                {
                                    InListLocal = new ArrayList();
                                    try {
                                        InListLocal.add(Context);
                                        // As in name, the argument is evaluated against a list
                                        // holding only Context, and both lists are freed by the
                                        // nested finally blocks.
                                        ListRes1 = ((TElXPathNode)super.m_listChields.getItem(0)).getResultList(InListLocal);
                                        try {
                                            sString[0] = ((TElXPathNode)this).local_name_func(Context, ListRes1);
                                        }finally {
                                            Object[] listRes1 = new Object[1];
                                            listRes1[0] = ListRes1;
                                            SBUtils.freeAndNil(listRes1);
                                            ListRes1 = (ArrayList) listRes1[0];
                                        }
                                    }finally {
                                        Object[] inListLocal = new Object[1];
                                        inListLocal[0] = InListLocal;
                                        SBUtils.freeAndNil(inListLocal);
                                        InListLocal = (ArrayList) inListLocal[0];
                                    }
                                }
                            }
                        else
                        {
                            // id returns a node list and needs exactly one argument; any other
                            // count leaves List[0] null.
                            iType[0] = 0;
                            if (super.m_listChields.getCount() == 1)
                            {
                                InListLocal = new ArrayList();
                                try {
                                    InListLocal.add(Context);
                                    int[] typeRef = new int[1];
                                    typeRef[0] = iTypeRes;
                                    ArrayList[] listRef = new ArrayList[1];
                                    listRef[0] = ListRes1;
                                    TElBoolean[] booleanRef = new TElBoolean[1];
                                    booleanRef[0] = BooleanRes1;
                                    TElNumber[] numberRef = new TElNumber[1];
                                    numberRef[0] = NumberRes1;
                                    TElString[] stringRef = new TElString[1];
                                    stringRef[0] = StringRes1;
                                    ((TElXPathNode)super.m_listChields.getItem(0)).getResult(Context, InList, typeRef, listRef, booleanRef, numberRef, stringRef);
                                    iTypeRes = typeRef[0];
                                    ListRes1 = listRef[0];
                                    BooleanRes1 = booleanRef[0];
                                    NumberRes1 = numberRef[0];
                                    StringRes1 = stringRef[0];
                                } finally {
                                    Object[] inListLocal = new Object[1];
                                    inListLocal[0] = InListLocal;
                                    SBUtils.freeAndNil(inListLocal);
                                    InListLocal = (ArrayList) inListLocal[0];
                                }
                                // Any code outside 0 to 3 leaves List[0] null while iType[0] says
                                // list.
                                switch (iTypeRes)
                                {
                                    case 0:
                                        // A node-list argument is passed as it is, and the list is
                                        // freed after id_func has built its own result.
                                        List[0] = ((TElXPathNode)this).id_func(Context, ListRes1);
                                        Object[] listRes1Ref = new Object[1];
                                        listRes1Ref[0] = ListRes1;
                                        SBUtils.freeAndNil(listRes1Ref);
                                        ListRes1 = (ArrayList) listRes1Ref[0];
                                        break;
                                    case 1:
                                        List[0] = ((TElXPathNode)this).id_func(Context, BooleanRes1);

                                        Object[] booleanRes1Ref = new Object[1];
                                        booleanRes1Ref[0] = BooleanRes1;
                                        SBUtils.freeAndNil(booleanRes1Ref);
                                        BooleanRes1 = (TElBoolean) booleanRes1Ref[0];
                                        break;
                                    case 2:
                                        List[0] = ((TElXPathNode)this).id_func(Context, NumberRes1);

                                        Object[] numberRes1Ref = new Object[1];
                                        numberRes1Ref[0] = NumberRes1;
                                        SBUtils.freeAndNil(numberRes1Ref);
                                        NumberRes1 = (TElNumber) numberRes1Ref[0];
                                        break;
                                    case 3:
                                        List[0] = ((TElXPathNode)this).id_func(Context, StringRes1);
                                        Object[] stringRes1Ref = new Object[1];
                                        stringRes1Ref[0] = StringRes1;
                                        SBUtils.freeAndNil(stringRes1Ref);
                                        StringRes1 = (TElString) stringRes1Ref[0];
                                        break;
                                }
                            }
                        }
                    else
                    {
                        // count needs exactly one argument; none or several give a NaN number.
                        iType[0] = 2;
                        if (super.m_listChields.getCount() != 1)
                        {
                            nNumber[0] = new TElNumber();
                            nNumber[0].m_bIsNaN = true;
                        }
                        else
                        {
                            InListLocal = new ArrayList();
                            InListLocal.add(Context);
                            // The argument is evaluated as a node list against a list holding only
                            // Context; the one-element list is freed first, and the result list
                            // after count_func.
                            ListRes1 = ((TElXPathNode)super.m_listChields.getItem(0)).getResultList(InListLocal);
                            Object[] inListLocalRef = new Object[1];
                            inListLocalRef[0] = InListLocal;
                            SBUtils.freeAndNil(inListLocalRef);
                            InListLocal = (ArrayList) inListLocalRef[0];
                            nNumber[0] = ((TElXPathNode)this).count_func(ListRes1);
                            Object[] listRes1Ref = new Object[1];
                            listRes1Ref[0] = ListRes1;
                            SBUtils.freeAndNil(listRes1Ref);
                            ListRes1 = (ArrayList) listRes1Ref[0];
                        }
                    }
                else
                {
                    // position is computed by position_func from Context and the context list
                    // InList; arguments are not read.
                    iType[0] = 2;
                    nNumber[0] = ((TElXPathNode)this).position_func(Context, InList);
                }
            else
            {
                // last reuses count_func on the context list InList itself, the same helper that
                // count applies to its argument's node list; arguments are not read.
                iType[0] = 2;
                nNumber[0] = ((TElXPathNode)this).count_func(InList);
            }
        } finally {
            // Runs on every exit from the dispatch, including when a helper throws.
            String[] nameRef = new String[1];
            system.fpc_initialize_array_unicodestring(nameRef, 0);
            nameRef[0] = Name;
            SBUtils.releaseString(nameRef);
            Name = nameRef[0];

        }
    }

    /**
     * Leaves Prefix, LocalPart and m_XPath unset and does not set m_iNodeType, unlike the
     * constructor that takes an XPath.
     */
    public TElFunctionCallNode() {}

    /**
     * Empty body, so the static initializer's call to it changes no state.
     */
    public static void fpc_init_typed_consts_helper() {}

}
