/*
 * Reads a YouTube Atom video feed rather than RSS. Each kept entry becomes a DealsItemImage with
 * its thumbnail URL and is cached in the shared list, as the other providers do. Loading happens
 * only while the list is empty, so a failure is retried on the next GetDatas. Entries whose title
 * contains Friday Fishing in any letter case are skipped.
 */
package com.elberia.predalpha.elberia.Classes.Deals;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class RipTrippersReviewsProvider extends AbstractDealsProvider {

    @Override
    public List<DealsItem> GetDatas() {
        if(_DealsListe.size()==0) {
            ReadDataFromRSS();
        }
        return _DealsListe;
    }

    /**
     * Private overload used only by GetDatas. The second empty check keeps repeated calls from
     * adding the entries twice.
     */
    private void ReadDataFromRSS() {
        if(_DealsListe.size()==0) {
            DocumentBuilder dBuilder;
            Document doc;
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setCoalescing(false);
            try {
                URL url = new URL("https://www.youtube.com/feeds/videos.xml?user=riptrippers");
                URLConnection con = url.openConnection();
                con.setConnectTimeout(1000);
                con.setReadTimeout(4000);

                dBuilder = dbFactory.newDocumentBuilder();
                try (InputStream input = con.getInputStream()) {
                    doc = dBuilder.parse(input);
                }
                doc.getDocumentElement().normalize();

            } catch (Exception e) {
                return;
            }

            // Atom uses entry elements; the title is read as text, but the link and thumbnail URLs
            // come from attributes.
            NodeList nList = doc.getElementsByTagName("entry");
            for (int i = 0; i < nList.getLength(); i++) {
                Element item = (Element) nList.item(i);
                DealsItemImage di = new DealsItemImage();
                di.NomFournisseur = "RipTrippers";
                di.Titre = item.getElementsByTagName("title").item(0).getTextContent();

                // The description is not read from the feed, so the title doubles as the
                // description.
                di.Description =di.Titre;
                // Matching works by upper-casing the title, so a title such as "friday fishing #3"
                // is dropped. The list can therefore be shorter than the number of entries.
                if(!di.Titre.toUpperCase().contains("FRIDAY FISHING")) {
                    // Takes href from the first link element. If the link or its attribute is
                    // missing, the exception leaves GetDatas and entries added so far stay in the
                    // list.
                    di.WebLink = item.getElementsByTagName("link").item(0).getAttributes().getNamedItem("href").getTextContent();
                    // Published timestamps use this numeric form with a zone offset. A value that
                    // does not fit falls back to the current time.
                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
                    try {
                        di.DatePublication = formatter.parse(item.getElementsByTagName("published").item(0).getFirstChild().getNodeValue());
                    } catch (Exception e) {
                        di.DatePublication = new Date();
                    }

                    try {
                        // DocumentBuilderFactory is not namespace aware by default, so the
                        // prefixed name media:thumbnail is matched literally. A missing thumbnail
                        // leaves imgURL null and the entry is still added.
                        di.imgURL = item.getElementsByTagName("media:thumbnail").item(0).getAttributes().getNamedItem("url").getTextContent();
                    } catch (Exception eo) {
                    }
                    _DealsListe.add(di);
                }
            }
        }
    }
}
