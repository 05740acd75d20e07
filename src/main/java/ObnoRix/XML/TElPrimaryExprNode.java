/*
 * Parses one primary expression after trimming it, trying in order a variable reference, a
 * parenthesized sub-expression, a literal, a number and a function call; it returns the first node
 * that is built, or null.
 */
package ObnoRix.XML;

public class TElPrimaryExprNode extends TElXPathNode
{
    static
    {
        fpc_init_typed_consts_helper();
    }

    public static TElXPathNode createNode(Class<? extends TElPrimaryExprNode> c,  String sQuery, TElXPath XPath)
    {
        TElXPathNode result;

        result = null;
        if (SBXMLPath.elLength(sQuery) != 0)
        {
            // Both ends are trimmed before the emptiness check and the parenthesis test below.
            sQuery = cutSpaceHead(c, cutSpaceTail(c, sQuery));
            // Blanks alone leave nothing to parse
            if (SBXMLPath.elLength(sQuery) == 0)
                return result;
            result = TElVariableReferenceNode.createNode(TElVariableReferenceNode.class, sQuery, XPath);
            if (result == null)
            {
                // Text wrapped in parentheses is parsed as an or-expression from its trimmed inner
                // text, so "( a )" becomes "a"; in that case literal, number and function-call
                // parsing are not tried.
                if ((sQuery.charAt((1) - 1) == '(') && (sQuery.charAt((SBXMLPath.elLength(sQuery)) - 1) == ')'))
                    result = TElOrExprNode.createNode(TElOrExprNode.class, cutSpaceHead(c, cutSpaceTail(c, SBXMLPath.xElCopy(sQuery, 1 + 1, SBXMLPath.elLength(sQuery) - 2))), XPath);
                else
                {
                    result = TElLiteralNode.createNode(TElLiteralNode.class, sQuery, XPath);
                    if (result == null)
                    {
                        result = TElNumberNode.createNode(TElNumberNode.class, sQuery, XPath);
                        if (result == null)
                            result = TElFunctionCallNode.createNode(TElFunctionCallNode.class, sQuery, XPath);
                    }
                }
            }
        }
        return (result);
    }

    public TElPrimaryExprNode(TElXPath XPath)
    {
        super(XPath);
    }

    public TElPrimaryExprNode()
    {
    }

    public static void fpc_init_typed_consts_helper()
    {
    }
}
