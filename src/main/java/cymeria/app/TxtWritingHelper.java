package cymeria.app;

import java.io.BufferedWriter;
import java.io.IOException;

import cymeria.TupleGeneratingDependency;
import cymeria.ViewDefinition;

/**
 * Writes dependencies to a text file, one a line, in the form their toString() gives.
 * TxtReadingHelper reads them back.
 */
class TxtWritingHelper {

	public static void writeTxtTGD(BufferedWriter writer, TupleGeneratingDependency tgd) throws IOException {
		writer.write(tgd.toString());
		writer.newLine();
	}

	public static void writeTxtViewDefinition(BufferedWriter writer, ViewDefinition vdef) throws IOException {
		writer.write(vdef.toString());
		writer.newLine();
	}
}
