/*
 * Fetches the BreakingVap RSS feed once and caches its items in the shared list. GetDatas parses
 * only while that list is empty, so a failed fetch is retried on the next call and a successful
 * one is never refreshed. Each item carries the fixed provider name BreakingVap and becomes a
 * DealsItemImage only when a non-empty image URL is found.
 */
package com.elberia.predalpha.elberia.Classes.Deals;

import com.elberia.predalpha.elberia.Classes.Utils;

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

class BreakingVapReviewsProvider extends AbstractDealsProvider {

    @Override
    public List<DealsItem> GetDatas() {
        if(_DealsListe.size()==0) {
            ReadDataFromRSS();
        }
        return _DealsListe;
    }

    /**
     * Private overload with no parameters, separate from the base class reader. It repeats the
     * empty check, so it does nothing once the list holds items and never appends duplicates.
     */
    private void ReadDataFromRSS() {
        if(_DealsListe.size()==0) {
            DocumentBuilder dBuilder;
            Document doc;
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setCoalescing(false);
            try {
                URL url = new URL("http://www.breakingvap.fr/feed/");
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

            NodeList nList = doc.getElementsByTagName("item");
            for (int i = 0; i < nList.getLength(); i++) {
                // Reset for every item so one item's image never carries over to the next; the
                // empty string means no image.
                String sImgUrl ="";
                Element item = (Element) nList.item(i);
                DealsItem di = new DealsItem();
                di.NomFournisseur = "BreakingVap";
                di.Titre = item.getElementsByTagName("title").item(0).getTextContent();
                di.Description = item.getElementsByTagName("description").item(0).getTextContent();
                di.WebLink = item.getElementsByTagName("link").item(0).getTextContent();
                DateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
                try {
                    // Reads only the first child node's value. A missing pubDate, or text that
                    // does not fit the English RFC 822 pattern, falls back to the current time.
                    di.DatePublication = formatter.parse(item.getElementsByTagName("pubDate").item(0).getFirstChild().getNodeValue());
                } catch (Exception e) {
                    di.DatePublication = new Date();
                }

                try {
                    // Any exception from the helper is swallowed and leaves the empty string, so a
                    // plain DealsItem is added for that entry.
                    sImgUrl = Utils.GetFirstImagePathOnHtml(item.getTextContent());
                }catch(Exception eo){}
                _DealsListe.add(di.toDealsItemImage(sImgUrl));
            }
        }
    }
}
