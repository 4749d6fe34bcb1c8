/*
 * Builds the wire-size choices, picking the source from the millimetre preference. In millimetre
 * mode it makes 91 entries, from 1.00 down to 0.10 mm, each with gauge 0. Otherwise it reads a
 * gauge and diameter pair from each size element of the GaugeToDiameter.xml asset. If the asset is
 * missing or cannot be parsed, the list comes back empty.
 */
package com.elberia.predalpha.elberia.Classes.Gauge;

import android.content.Context;

import com.elberia.predalpha.elberia.Classes.Preference.Preference;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GaugeHelper {

    private static final String xmlFilePath ="GaugeToDiameter.xml";

    public static List<GaugeItem> GetList(Context context) {

        List<GaugeItem> liItem = new ArrayList<>();


        if (Preference.getIsMillimeterAccuracy()) {
            for (int i = 100; i >= 10; i--) {

                // Counts in hundredths of a millimetre, because repeated subtraction of 0.01 is not
                // exact in binary: 1.00, 0.99 ... 0.10.
                double millimeter = i / 100.0;

                // The gauge "0" is only a filler, since GaugeItem.toString hides the gauge in
                // millimetre mode; String.valueOf(0.1) gives "0.1", which GaugeItem parses back.
                GaugeItem gItem = new GaugeItem("0", String.valueOf(millimeter));
                liItem.add(gItem);
            }
        } else {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            Document doc;
            try {
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

                doc = dBuilder.parse(context.getAssets().open(xmlFilePath));

            } catch (Exception e) {
                // Any failure to open or parse the asset returns the list, still empty, without
                // logging.
                return liItem;
            }

            NodeList nList = doc.getElementsByTagName("size");
            for (int i = 0; i < nList.getLength(); i++) {
                Node nNode = nList.item(i);
                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element elem = (Element) nNode;
                    // A missing attribute gives an empty string and GaugeItem then throws
                    // NumberFormatException, which this loop does not catch.
                    GaugeItem gItem = new GaugeItem(elem.getAttribute("Gauge"), elem.getAttribute("Diameter"));
                    liItem.add(gItem);
                }
            }
        }
        return liItem;
    }
}
