/*
 * Represents a CDATA section as a text node that can be loaded lazily. Parsing checks the
 * "<![CDATA[" signature and, when Mode has the dlmCDATA bit, stores the content up to "]]>";
 * otherwise it skips the content and leaves the node unloaded. Saving and cloning reload unloaded
 * content from the stream when needed and discard it afterwards, so the node's loaded state is
 * unchanged by either call.
 */
package ObnoRix.XML;

public class TElXMLDOMCDATASection extends TElXMLDOMText {
    static {
        fpc_init_typed_consts_helper();
    }

    @Override
    public int getNodeType() {
        int result = 0;
        result = SBXMLCore.ntCDataSection;
        return result;
    }

    @Override
    public String getLocalName() {
        String result = "";
        result = "#CDATA-section";
        return result;
    }

    @Override
    protected short getDelayLoadModeType() {
        short result = 0;
        result = SBXMLCore.dlmCDATA;
        return result;
    }

    protected TElXMLDOMCDATASection(TElXMLDOMDocument aOwner) {
        super(aOwner);

    }

    @Override
    protected boolean parseFromStream(short Mode, boolean aReload) {
        boolean result = false;
        result = false;
        if (!aReload) {
            fPosInStream = (int) parser().getLastPos();
        } else {
            // A reload whose Mode lacks the dlmCDATA bit returns true without moving the parser,
            // keeping the content unloaded.
            if ((Mode & SBXMLCore.dlmCDATA) != SBXMLCore.dlmCDATA) {
                result = true;
                return result;
            } else {
                parser().setSPos(fPosInStream);
                parser().nextChar();
            }
        }
        // A missing signature raises through the parser; the stored length is set in either case
        // from the start position to where the parser stopped.
        if (!parser().checkFor("<![CDATA[", false)) {
            parser().raiseExc("TElXMLDOMCDATASection: invalid CDATA signature");
        } else {
            if ((Mode & SBXMLCore.dlmCDATA) == SBXMLCore.dlmCDATA) {
                fNodeValue = parser().untilString("]]>", false);
                fLoaded = true;
            } else {
                parser().untilStringSkip("]]>");
                fLoaded = false;
            }
            result = true;
        }
        fLenInStream = (int) (parser().getLastPos() - fPosInStream);
        return result;
    }

    @Override
    protected void internalSaveToStream(short aMethod) {
        boolean UnloadData = false;
        UnloadData = false;
        if (!fLoaded) {
            this.reloadData(SBXMLCore.LoadAllData);
            UnloadData = true;
        }
        short method = aMethod;
        // Methods 0 and 5 write the raw content inside CDATA markup; any other method writes it as
        // normalized text.
        if (method == 0 || method == 5) {
            parser().write("<![CDATA[");
            parser().write(fNodeValue);
            parser().write("]]>");
        } else {
            this.normalizaAndSaveTextToStream(fNodeValue, aMethod);
        }
        if (UnloadData) {
            fNodeValue = "";
            fLoaded = false;
        }
    }

    @Override
    public TElXMLDOMNode cloneNode(boolean Deep, TElXMLDOMDocument aCloneOwner) {
        boolean UnloadData = false;
        UnloadData = false;
        if (!fLoaded) {
            this.reloadData(SBXMLCore.LoadAllData);
            UnloadData = true;
        }
        // The clone copies only the value and ignores Deep, since this node has no children.
        TElXMLDOMNode result = new TElXMLDOMCDATASection(aCloneOwner);
        ((TElXMLDOMCDATASection) result).fNodeValue = fNodeValue;
        if (UnloadData) {
            fNodeValue = "";
            fLoaded = false;
        }
        return result;
    }

    public TElXMLDOMCDATASection() {
    }

    public static void fpc_init_typed_consts_helper() {
    }

}
