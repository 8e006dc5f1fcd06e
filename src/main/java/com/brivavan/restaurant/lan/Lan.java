package com.brivavan.restaurant.lan;

/**
 * English texts of the dialogs, by the indexes they read; "" where a slot is only padding.
 */
public class Lan {
    /** The column of the def tables' 4-language fields that this build shows. */
    public static final int TYPE = 1;

    public static String[][] common = {
            {},
            { "Help" },
    };

    public static String[][] activity = {
            {}, {}, {},
            { "", "", "The event has not started yet." },
            {}, {},
            { "", "", "", "", "Exchange" },
            { "Sakura Exchange", "Not enough sakura petals.", "This reward cannot be exchanged." },
            { "Summer Exchange", "Not enough seashells.", "This reward cannot be exchanged." },
            { "Halloween Exchange", "Not enough candy.", "This reward cannot be exchanged." },
            { "Christmas Exchange", "Not enough candy canes.", "This reward cannot be exchanged." },
            { "Spring Exchange", "Not enough spring blossoms.", "This reward cannot be exchanged." },
            { "Summer Exchange 2017", "Not enough ice cubes.", "This reward cannot be exchanged." },
    };

    public static String[][] cover = {
            { "", "Bind Account", "", "Bind Account and ID", "", "Bind" },
            {},
            { "Account", "Password", "", "Enter your account", "Enter your password", "", "", "Bind", "Name", "ID number" },
            { "Account: 6 to 16 letters or digits.", "Password: 6 to 16 letters or digits." },
    };
}
