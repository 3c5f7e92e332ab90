/*
 * Declares fifty parameterless String getters, getLabel1 through getLabel50, that an implementing
 * class must answer; the interface fixes only their names and return type, not the text, its
 * language or whether null may come back.
 */
package app.core.oef.client;

/**
 * Every method here is abstract, so adding or renumbering a getter forces each implementing class
 * to supply the new method before it compiles.
 */
public interface ReportLabels {
    String getLabel1();

    String getLabel2();

    String getLabel3();

    String getLabel4();

    String getLabel5();

    String getLabel6();

    String getLabel7();

    String getLabel8();

    String getLabel9();

    String getLabel10();

    String getLabel11();

    String getLabel12();

    String getLabel13();

    String getLabel14();

    String getLabel15();

    String getLabel16();

    String getLabel17();

    String getLabel18();

    String getLabel19();

    String getLabel20();

    String getLabel21();

    String getLabel22();

    String getLabel23();

    String getLabel24();

    String getLabel25();

    String getLabel26();

    String getLabel27();

    String getLabel28();

    String getLabel29();

    String getLabel30();

    String getLabel31();

    String getLabel32();

    String getLabel33();

    String getLabel34();

    String getLabel35();

    String getLabel36();

    String getLabel37();

    String getLabel38();

    String getLabel39();

    String getLabel40();

    String getLabel41();

    String getLabel42();

    String getLabel43();

    String getLabel44();

    String getLabel45();

    String getLabel46();

    String getLabel47();

    String getLabel48();

    String getLabel49();

    String getLabel50();
}
