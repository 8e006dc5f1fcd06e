/*
 * A plain stand-in for the game's logic server, not the server itself: it listens on this
 * machine's loopback, answers the login with the storage items of a text file (lines "type id
 * sum"), answers every other command with 0, and prints each request and answer.
 *
 * Run: java -cp target/classes stubs/LogicServer.java [port [items file]]
 * (defaults: Statics.LOGIC_SERVER_PORT and stubs/user.txt)
 */

import com.brivavan.restaurant.Statics;
import com.brivavan.restaurant.net.MGC2Client;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class LogicServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Statics.LOGIC_SERVER_PORT;
        List<String> items = Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/user.txt"));
        items.removeIf(String::isBlank);
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("LogicServer stand-in on " + server.getLocalSocketAddress());
            while (true) {
                Socket socket = server.accept();
                new Thread(() -> serve(socket, items)).start();
            }
        }
    }

    private static void serve(Socket socket, List<String> items) {
        try (socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                int command = in.readInt();
                String request;
                if (command == MGC2Client.LOGIN) {
                    request = "login";
                } else if (command == MGC2Client.EXCHANGE_ITEMS) {
                    request = "exchangeItems id " + in.readInt();
                } else if (command == MGC2Client.BIND_ACCOUNT) {
                    request = "bindAccount " + in.readUTF() + " " + in.readUTF();
                } else if (command == MGC2Client.BIND_ACCOUNT_AND_ID_NUMBER) {
                    request = "bindAccountAndIDNumber " + in.readUTF() + " " + in.readUTF() + " " + in.readUTF() + " " + in.readUTF();
                } else {
                    request = "command " + command;
                }
                out.writeInt(0);
                if (command == MGC2Client.LOGIN) {
                    out.writeInt(items.size());
                    for (String line : items) {
                        for (String field : line.trim().split("\\s+")) {
                            out.writeInt(Integer.parseInt(field));
                        }
                    }
                }
                out.flush();
                System.out.println(request + " -> 0");
            }
        } catch (EOFException e) {
            // the client went away
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
