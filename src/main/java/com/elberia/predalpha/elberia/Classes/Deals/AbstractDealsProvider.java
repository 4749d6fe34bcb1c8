/*
 * Base for the feed providers: it holds the item list that each subclass fills lazily from its own
 * GetDatas. It also holds a static catalogue pairing display names with provider class names,
 * which DealsData turns into objects by reflection, and a shared RSS reader. Count reports the
 * list size, so it is zero until GetDatas has run, and again after a fetch that failed.
 */
package com.elberia.predalpha.elberia.Classes.Deals;

import com.elberia.predalpha.elberia.Classes.Utils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class AbstractDealsProvider implements IDealsDataProvider  {
    /**
     * Package-visible so subclasses fill it directly. GetDatas implementations return this same
     * list object, so callers see later additions and any change they make reaches it. Empty means
     * either not loaded yet or the last fetch failed.
     */
    List<DealsItem> _DealsListe = new ArrayList<>();

    // Class names are resolved by reflection in DealsData
    public static List<DealsDataProviderItem> DealsProviderList(){
        // The second string of each entry must equal the simple name of a class in this package,
        // because DealsData prefixes it with the package name. The bracketed EN or FR tag is only
        // part of the display text, and the image source is always empty here.
        List<DealsDataProviderItem> liste = new ArrayList<>();
        liste.add(new DealsDataProviderItem("CigBuyer [EN]", "CigBuyerDealsProvider",""));
        liste.add(new DealsDataProviderItem("ToutPourLaVape [FR]", "ToutPourLaVapeDealsProvider",""));
        liste.add(new DealsDataProviderItem("Vape.Deals [EN]", "VapeDealsDealsProvider",""));
        liste.add(new DealsDataProviderItem("VapingCheap [EN]", "VapingCheapDealsProvider",""));
        liste.add(new DealsDataProviderItem("VapoFolies [FR]", "VapoFoliesDealsProvider",""));
        liste.add(new DealsDataProviderItem("Vapoplans [FR]", "VapoPlanDealsProvider",""));
        liste.add(new DealsDataProviderItem("Vapor Joes [EN]", "VaporJoesDealsProvider",""));
        return liste;
    }

    @Override
    public abstract List<DealsItem> GetDatas();

    @Override
    public int Count() {
        int nb =0;
        try{
            nb = _DealsListe.size();
        }catch(Exception e){}
        return nb;
    }

    /**
     * Reads an RSS 2.0 feed into _DealsListe, as the providers of the first sites read theirs; an
     * item whose description holds an image becomes a DealsItemImage. An unreachable feed leaves
     * the list empty.
     */
    protected void ReadDataFromRSS(String feedUrl, String nomFournisseur) {
        // With coalescing off, CDATA sections stay separate nodes. getTextContent below still
        // joins them, so titles and descriptions come out whole.
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        dbFactory.setCoalescing(false);
        Document doc;
        try {
            URLConnection con = new URL(feedUrl).openConnection();
            // Allows one second to connect and four to read. A timeout throws inside the try and
            // ends the method with the list unchanged.
            con.setConnectTimeout(1000);
            con.setReadTimeout(4000);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            try (InputStream input = con.getInputStream()) {
                doc = dBuilder.parse(input);
            }
            doc.getDocumentElement().normalize();
        } catch (Exception e) {
            return;
        }

        // getElementsByTagName searches all descendants, and item(0) takes the first match in
        // document order. If an item lacks a title, description or link, item(0) is null and the
        // exception leaves the method; items added before it stay in the list.
        NodeList nList = doc.getElementsByTagName("item");
        for (int i = 0; i < nList.getLength(); i++) {
            Element item = (Element) nList.item(i);
            DealsItem di = new DealsItem();
            di.NomFournisseur = nomFournisseur;
            di.Titre = item.getElementsByTagName("title").item(0).getTextContent();
            di.Description = item.getElementsByTagName("description").item(0).getTextContent();
            di.WebLink = item.getElementsByTagName("link").item(0).getTextContent();
            // The pattern is the RFC 822 form used by RSS pubDate, and English names keep parsing
            // independent of the device locale. An absent or unparseable date falls back to the
            // current time.
            DateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
            try {
                di.DatePublication = formatter.parse(item.getElementsByTagName("pubDate").item(0).getFirstChild().getNodeValue());
            } catch (Exception e) {
                di.DatePublication = new Date();
            }
            String sImgUrl = "";
            try {
                // Runs on the item's whole text content, so an image in any child can be found,
                // not only in the description. If it throws, the URL stays empty and
                // toDealsItemImage keeps the plain DealsItem.
                sImgUrl = Utils.GetFirstImagePathOnHtml(item.getTextContent());
            } catch (Exception ex) {}
            _DealsListe.add(di.toDealsItemImage(sImgUrl));
        }
    }
}
