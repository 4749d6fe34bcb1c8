/*
 * Builds the list of navigation menu entries, each a plain holder of a title, description, image
 * resource name and page type. The current GetList reads six string-array resources and takes
 * elements 0 to 3 of each as those four fields, so the list order is the order of the add calls.
 * The deprecated overload instead parses an XML asset and maps each NavItem element's attributes
 * onto the same four fields. That overload returns an empty list when the asset can't be opened or
 * parsed.
 */
package com.elberia.predalpha.elberia.Classes.NavigationMenu;

import android.content.Context;
import android.content.res.Resources;

import com.elberia.predalpha.elberia.R;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NavigationMenu  {
	/**
	 * Asset name relative to the assets folder, read only by the deprecated GetList overload.
	 */
	private static final String xmlFilePath = "AppMapPath_en.xml";
	
    public String Title;
    public String Description;
    public String ImgResourceName;
    public String PageType;

    /**
     * Stores the arguments as given; classeType ends up in PageType.
     */
    public NavigationMenu(String title, String description, String imgResourceName, String classeType) {
		Title = title;
		Description = description;
		ImgResourceName = imgResourceName;
		PageType = classeType;
	}

    /**
     * Get the Menu for All the Application
     *
     * @param context Context
     * @return List of MenuItems for this Application
     */
    public static List<NavigationMenu> GetList(Context context) {
        List<NavigationMenu> menuLS = new ArrayList<NavigationMenu>();

        // One Resources lookup is shared by every entry below.
        final Resources res = context.getResources();

        // Each menu array must hold at least four items in the order title, description, image
        // resource name, page type; a shorter array throws ArrayIndexOutOfBoundsException and no
        // list is returned.
        menuLS.add(new NavigationMenu(
                res.getStringArray(R.array.MENU_GOOD_DEALS)[0],
                res.getStringArray(R.array.MENU_GOOD_DEALS)[1],
                res.getStringArray(R.array.MENU_GOOD_DEALS)[2],
                res.getStringArray(R.array.MENU_GOOD_DEALS)[3]
        ));

        menuLS.add(new NavigationMenu(
                res.getStringArray(R.array.MENU_REVIEWS)[0],
                res.getStringArray(R.array.MENU_REVIEWS)[1],
                res.getStringArray(R.array.MENU_REVIEWS)[2],
                res.getStringArray(R.array.MENU_REVIEWS)[3]
        ));

        menuLS.add(new NavigationMenu(
                res.getStringArray(R.array.MENU_EXPENSES)[0],
                res.getStringArray(R.array.MENU_EXPENSES)[1],
                res.getStringArray(R.array.MENU_EXPENSES)[2],
                res.getStringArray(R.array.MENU_EXPENSES)[3]
        ));

        menuLS.add(new NavigationMenu(
                res.getStringArray(R.array.MENU_DIY)[0],
                res.getStringArray(R.array.MENU_DIY)[1],
                res.getStringArray(R.array.MENU_DIY)[2],
                res.getStringArray(R.array.MENU_DIY)[3]
        ));

        menuLS.add(new NavigationMenu(
                res.getStringArray(R.array.MENU_COIL_GENERATOR)[0],
                res.getStringArray(R.array.MENU_COIL_GENERATOR)[1],
                res.getStringArray(R.array.MENU_COIL_GENERATOR)[2],
                res.getStringArray(R.array.MENU_COIL_GENERATOR)[3]
        ));

        menuLS.add(new NavigationMenu(
                res.getStringArray(R.array.MENU_AROUNDME)[0],
                res.getStringArray(R.array.MENU_AROUNDME)[1],
                res.getStringArray(R.array.MENU_AROUNDME)[2],
                res.getStringArray(R.array.MENU_AROUNDME)[3]
        ));

        return menuLS;
    }

    /**
     * Legacy
     * Get the Menu for All the Application from an XML File. XML file is in assets Folder.
     *
     * @param context Context
     * @return List of MenuItems for this Application
     */
    @Deprecated
    public static List<NavigationMenu> GetList(Context context, String Deprecated) {
        // The second parameter is never read; it only makes this overload distinct from
        // GetList(Context).
        List<NavigationMenu> menuLS = new ArrayList<NavigationMenu>();
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        Document doc = null;

        DocumentBuilder dBuilder;
        try {
            dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.parse(context.getAssets().open(xmlFilePath));

        } catch (Exception e) {
            // Any failure, whether the asset is missing or the XML is malformed, yields the empty
            // list, so a caller sees a failed load and an empty file the same way.
            return menuLS;
        }

        // Matches NavItem elements at any depth, in document order.
        NodeList nList = doc.getElementsByTagName("NavItem");

        for (int i = 0; i < nList.getLength(); i++) {

            org.w3c.dom.Node nNode = nList.item(i);

            if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                Element elem = (Element) nNode;
                // Under DOM rules, getAttribute returns an empty string for a missing attribute,
                // so an incomplete NavItem still gives an entry with empty fields; the ImgURI
                // attribute fills ImgResourceName.
                NavigationMenu nmi = new NavigationMenu(elem.getAttribute("Title"), elem.getAttribute("Description"), elem.getAttribute("ImgURI"), elem.getAttribute("PageType"));
                menuLS.add(nmi);

            }
        }
        return menuLS;
    }
}
