/*
 * Tests JavaObjectsConverter's toJson and toXML by parsing their output with Jackson and the DOM
 * parser, so the checks do not depend on field order or whitespace. Getter values come out as JSON
 * fields, or as XML elements named after the property, under a root named after the class. Further
 * tests cover nested lists, a parked sale with a customization, an enum, a char, an empty list,
 * and a null list element. The parked-sale test stores the sale through SaleDao before converting,
 * so it needs LoadContext set up first.
 */
package org.synovel;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorrenex.pos.domain.ItemModifier;
import com.lorrenex.pos.domain.MaterialRequest;
import com.lorrenex.pos.domain.MaterialRequestItems;
import com.lorrenex.pos.domain.PosCash;
import com.lorrenex.pos.domain.PosPark;
import com.lorrenex.pos.domain.Sale;
import com.lorrenex.pos.domain.SaleItems;
import com.lorrenex.pos.service.LoadContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.time.DayOfWeek;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
public class JavaObjectsConverterTest {

    /**
     * Used only to read converter output back into a tree.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    public void toJsonWritesTheGettersOfADomainObject() throws Exception {
        JsonNode cash = mapper.readTree(JavaObjectsConverter.toJson(posCash()));
        // A delta of 0 demands an exact match, which holds because 12.5 is exactly representable
        // as a double.
        assertEquals(12.5, cash.get("amount").asDouble(), 0);
        assertEquals("B1", cash.get("branchCode").asText());
        assertEquals("DEPOSIT", cash.get("transactionType").asText());

        MaterialRequestItems line = new MaterialRequestItems();
        line.setItemCode("RICE");
        line.setOrderQuantity(3);
        MaterialRequest request = new MaterialRequest();
        request.setMrRefNo("MR1");
        // The same line object appears twice, and the test expects both entries to be written:
        // size 2, with orderQuantity 3 at index 1.
        request.setLineItems(new ArrayList<MaterialRequestItems>(Arrays.asList(line, line)));
        JsonNode json = mapper.readTree(JavaObjectsConverter.toJson(request));
        assertEquals(2, json.get("lineItems").size());
        assertEquals(3, json.get("lineItems").get(1).get("orderQuantity").asInt());
    }

    @Test
    public void toXMLWritesOneElementPerGetter() throws Exception {
        String xml = JavaObjectsConverter.toXML(posCash());
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
        // The root element takes the class's simple name.
        assertEquals("PosCash", root.getTagName());
        assertEquals("B1", root.getElementsByTagName("branchCode").item(0).getTextContent());
        // The double 12.5 is written as the text "12.5".
        assertEquals("12.5", root.getElementsByTagName("amount").item(0).getTextContent());
    }

    @Test
    public void parkedSaleWithACustomizationBecomesJson() throws Exception {
        // Needed here because SaleDao is used below.
        LoadContext.init(RuntimeEnvironment.getApplication());
        ItemModifier modifier = new ItemModifier();
        modifier.setModifier("no onion");
        SaleItems item = new SaleItems();
        item.setItemCode("B1");
        item.setQty(1);
        item.setCustomizations(new ArrayList<ItemModifier>(Arrays.asList(modifier)));
        Sale sale = new Sale();
        sale.setParkCode("P1");
        sale.setParkOrder(true);
        sale.setSaleItems(new ArrayList<SaleItems>(Arrays.asList(item)));
        // Storing links the modifier back to its item, and the item to the sale, as parking does.
        LoadContext.getSaleDao().insert(sale);

        // getPosPark(sale, false) maps parkCode across, the item code "B1" to primaryItemCode, and
        // the item's customizations to modifiers.
        JsonNode park = mapper.readTree(JavaObjectsConverter.toJson(new PosPark().getPosPark(sale, false)));
        assertEquals("P1", park.get("parkCode").asText());
        JsonNode menuItem = park.get("menuItems").get(0);
        assertEquals("B1", menuItem.get("primaryItemCode").asText());
        assertEquals("no onion", menuItem.get("modifiers").get(0).get("modifier").asText());
    }

    @Test
    public void enumBecomesAJsonString() throws Exception {
        // An enum is written as an object keyed by its simple class name "DayOfWeek", with the
        // constant name as its value.
        assertEquals("FRIDAY", mapper.readTree(JavaObjectsConverter.toJson(DayOfWeek.FRIDAY)).get("DayOfWeek").asText());
    }

    @Test
    public void characterBecomesAJsonString() throws Exception {
        // The char 'x' stored as a map value reads back as the text "x".
        assertEquals("x", mapper.readTree(JavaObjectsConverter.toJson(Collections.singletonMap("size", 'x'))).get("size").asText());
    }

    @Test
    public void emptyLinesBecomeAnEmptyXmlElement() throws Exception {
        MaterialRequest request = new MaterialRequest();
        request.setLineItems(new ArrayList<MaterialRequestItems>());
        // An empty list still produces a lineItems element, with empty text content.
        assertEquals("", xml(JavaObjectsConverter.toXML(request)).getElementsByTagName("lineItems").item(0).getTextContent());
    }

    @Test
    public void nullFirstElementBecomesANullElement() throws Exception {
        // With a null first element, exactly one element named "Null" is written, and "RICE" goes
        // into an element named "String".
        Element root = xml(JavaObjectsConverter.toXML(Arrays.asList(null, "RICE")));
        assertEquals(1, root.getElementsByTagName("Null").getLength());
        assertEquals("RICE", root.getElementsByTagName("String").item(0).getTextContent());
    }

    private static Element xml(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
    }

    /**
     * Fixture with three set fields, shared by the JSON and XML tests.
     */
    private static PosCash posCash() {
        PosCash cash = new PosCash();
        cash.setAmount(12.5);
        cash.setBranchCode("B1");
        cash.setTransactionType("DEPOSIT");
        return cash;
    }
}
