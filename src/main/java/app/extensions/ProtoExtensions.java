/*
 * Declares protobuf-lite extension fields on several generated message types, most of them as
 * repeated OptionsMessage values, and adds all twelve to a registry the caller supplies. A parser
 * only decodes extension fields whose descriptors are in the registry it is given; fields it does
 * not know are kept as unknown bytes. So registerAllExtensions must run on a registry before that
 * registry is used to parse these messages.
 */
package app.extensions;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.WireFormat;

import proto.DefaultMessage;
import proto.ListMessage;
import proto.MetaMessage;
import proto.OptionsMessage;
import proto.PairMessage;
import proto.RootMessage;
import proto.ServiceMessage;
import proto.TagMessage;
import proto.ThemeMessage;
import proto.ValueMessage;

/**
 * Holds the protobuf extension fields defined on the option messages
 * and registers them in an extension registry.
 */
public abstract class ProtoExtensions {

	/**
	 * Singular int32 field 151 on RootMessage, with 0 as its default when the field is absent.
	 */
	public static final GeneratedMessageLite.GeneratedExtension counterExtension = 
		GeneratedMessageLite.newSingularGeneratedExtension(RootMessage.getDefaultInstance(), 0, null, null, 151, WireFormat.FieldType.INT32, Integer.class);

	/**
	 * Field number 150 recurs on many types; that is allowed because an extension is identified by
	 * its containing type together with its number.
	 */
	public static final GeneratedMessageLite.GeneratedExtension rootExtension = 
		GeneratedMessageLite.newRepeatedGeneratedExtension(DefaultMessage.getDefaultInstance(), OptionsMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, OptionsMessage.class);

	public static final GeneratedMessageLite.GeneratedExtension nodeExtension = 
		GeneratedMessageLite.newRepeatedGeneratedExtension(MetaMessage.getDefaultInstance(), OptionsMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, OptionsMessage.class);

	public static final GeneratedMessageLite.GeneratedExtension itemExtension = 
		GeneratedMessageLite.newRepeatedGeneratedExtension(ValueMessage.getDefaultInstance(), OptionsMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, OptionsMessage.class);

	public static final GeneratedMessageLite.GeneratedExtension entryExtension = 
		GeneratedMessageLite.newRepeatedGeneratedExtension(ServiceMessage.getDefaultInstance(), OptionsMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, OptionsMessage.class);

	/**
	 * ServiceMessage carries four extensions, numbered 150, 151, 152 and 153; numbers must stay
	 * distinct within one containing type.
	 */
	public static final GeneratedMessageLite.GeneratedExtension entryAltExtension = 
		GeneratedMessageLite.newRepeatedGeneratedExtension(ServiceMessage.getDefaultInstance(), OptionsMessage.getDefaultInstance(), null, 152, WireFormat.FieldType.MESSAGE, false, OptionsMessage.class);

	public static final GeneratedMessageLite.GeneratedExtension groupExtension = 
		GeneratedMessageLite.newRepeatedGeneratedExtension(ServiceMessage.getDefaultInstance(), OptionsMessage.getDefaultInstance(), null, 153, WireFormat.FieldType.MESSAGE, false, OptionsMessage.class);

	/**
	 * The only singular message extension here; it holds an OptionsPart, whose default instance is
	 * returned when the field is not set.
	 */
	public static final GeneratedMessageLite.GeneratedExtension pairExtension = 
		GeneratedMessageLite.newSingularGeneratedExtension(ServiceMessage.getDefaultInstance(), OptionsMessage.Details.OptionsPart.getDefaultInstance(), OptionsMessage.Details.OptionsPart.getDefaultInstance(), null, 151, WireFormat.FieldType.MESSAGE, OptionsMessage.Details.OptionsPart.class);

	/**
	 * The repeated message extensions pass false for packing, since only scalar fields can be
	 * packed.
	 */
	public static final GeneratedMessageLite.GeneratedExtension serviceExtension = 
		GeneratedMessageLite.newRepeatedGeneratedExtension(ListMessage.getDefaultInstance(), OptionsMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, OptionsMessage.class);

	public static final GeneratedMessageLite.GeneratedExtension methodExtension = 
		GeneratedMessageLite.newRepeatedGeneratedExtension(ThemeMessage.getDefaultInstance(), OptionsMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, OptionsMessage.class);

	public static final GeneratedMessageLite.GeneratedExtension fieldExtension = 
		GeneratedMessageLite.newRepeatedGeneratedExtension(PairMessage.getDefaultInstance(), OptionsMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, OptionsMessage.class);

	public static final GeneratedMessageLite.GeneratedExtension propertyExtension = 
		GeneratedMessageLite.newRepeatedGeneratedExtension(TagMessage.getDefaultInstance(), OptionsMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, OptionsMessage.class);

	/**
	 * Registration order has no effect; each add keys its descriptor by containing type and field
	 * number.
	 */
	public static void registerAllExtensions(ExtensionRegistryLite registry) {
	
		registry.add(counterExtension);
		registry.add(rootExtension);
		registry.add(nodeExtension);
		registry.add(itemExtension);
		registry.add(entryExtension);
		registry.add(entryAltExtension);
		registry.add(groupExtension);
		registry.add(pairExtension);
		registry.add(serviceExtension);
		registry.add(methodExtension);
		registry.add(fieldExtension);
		registry.add(propertyExtension);
	}
}
